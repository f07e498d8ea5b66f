package solver;

import java.util.Comparator;

/**
 * Orders variables by ascending id.
 */
public final class RowComparator implements Comparator<SolverVariable> {

  @Override
  public int compare(SolverVariable a, SolverVariable b) {
    return a.compareTo(b);
  }
}
