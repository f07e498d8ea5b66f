package solver;

import java.util.Arrays;

/**
 * The terms of a row: each variable with its coefficient, in the order they were added.
 */
public final class RowVariables {

  private final Row row;
  private SolverVariable[] variables = new SolverVariable[8];
  private float[] values = new float[8];
  private int size = 0;

  RowVariables(Row row) {
    this.row = row;
  }

  public int size() {
    return size;
  }

  public SolverVariable getVariable(int index) {
    return variables[index];
  }

  public float getVariableValue(int index) {
    return values[index];
  }

  /**
   * Adds amount to the coefficient of v. A new term registers the row with v; a coefficient
   * under 0.0001 in magnitude drops the term.
   */
  void add(SolverVariable v, float amount) {
    int i = indexOf(v);
    if (i == -1) {
      if (Math.abs(amount) < 0.0001f) {
        return;
      }
      if (size == variables.length) {
        variables = Arrays.copyOf(variables, size * 2);
        values = Arrays.copyOf(values, size * 2);
      }
      variables[size] = v;
      values[size] = amount;
      size++;
      v.addRow(row);
      return;
    }
    values[i] += amount;
    if (Math.abs(values[i]) < 0.0001f) {
      remove(v, true);
    }
  }

  /**
   * Removes the term of v and returns its coefficient, 0 if v is not in the row.
   * With removeFromDefinition the row is also dropped from v's rows.
   */
  float remove(SolverVariable v, boolean removeFromDefinition) {
    int i = indexOf(v);
    if (i == -1) {
      return 0;
    }
    float value = values[i];
    size--;
    System.arraycopy(variables, i + 1, variables, i, size - i);
    System.arraycopy(values, i + 1, values, i, size - i);
    variables[size] = null;
    if (removeFromDefinition) {
      v.removeRow(row);
    }
    return value;
  }

  private int indexOf(SolverVariable v) {
    for (int i = 0; i < size; i++) {
      if (variables[i] == v) {
        return i;
      }
    }
    return -1;
  }
}
