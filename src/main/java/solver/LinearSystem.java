package solver;

/**
 * The system of rows being solved; rows receive it when they are updated.
 */
public final class LinearSystem {
}
