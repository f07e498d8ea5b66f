package solver;

/**
 * State shared by the rows of one solver; a row takes it at construction.
 */
public final class Cache {
}
