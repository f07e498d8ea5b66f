package solver;

import java.util.Arrays;

/**
 * Represents a found variable in the linear system
 */
public final class SolverVariable implements Comparable {
  // State
  // The id of the variable
  public int id = -1;
  public int definitionId = -1;
  public int state = 0;
  // True once a value has been set for this variable
  public boolean hasValue = false;
  /**
   * Length of both strength vectors. Index MAX_STRENGTH - 1 is compared first in pickPivot.
   */
  public static final int MAX_STRENGTH = 9;

  public final float[] strengthVectorMemory = new float[MAX_STRENGTH];
  public final float[] strengthVectorCopyMemory = new float[MAX_STRENGTH];
  // rows using this variable
  public Row[] strengthVector = new Row[16];
  public int strengthVectorSize = 0;
  public int strengthVectorSizeOffset = 0;
  public int priority = 0;
  public float mValue;
  public boolean inGoal;

  /**
   * Public constructor.
   *
   * @param type the signature of the variable
   */
  public SolverVariable(int type) {
    this.priority = type;
  }

  /**
   * Track the use (or removal) of a variable in a row
   *
   * @param row the row where the variable is used / removed
   */
  public void addRow(Row row) {
    for (int i = 0; i < strengthVectorSize; i++) {
      if (strengthVector[i] == row) {
        return;
      }
    }
    // Rows in strengthVector are kept unique; capacity doubles from 16 when full.
    if (strengthVectorSize >= strengthVector.length) {
      strengthVector = Arrays.copyOf(strengthVector, strengthVector.length * 2);
    }
    strengthVector[strengthVectorSize] = row;
    strengthVectorSize++;
  }

  /**
   * Called when using variable rows.
   *
   * @param row the row where the variable is used / removed
   */
  public void removeRow(Row row) {
    // Shifts to keep order; a row that is not present is ignored.
    for (int i = 0; i < strengthVectorSize; i++) {
      if (strengthVector[i] == row) {
        for (int j = i; j < strengthVectorSize - 1; j++) {
          strengthVector[j] = strengthVector[j + 1];
        }
        strengthVectorSize--;
        break;
      }
    }
  }

  /**
   * Reset the state of the variable
   */
  public void reset() {
    // priority becomes 5, not the constructor's type. Row references are nulled so old rows are
    // not kept reachable from here.
    priority = 5;
    state = 0;
    id = -1;
    definitionId = -1;
    mValue = 0f;
    hasValue = false;
    int count = strengthVectorSize;
    for (int j = 0; j < count; j++) {
      strengthVector[j] = null;
    }
    strengthVectorSize = 0;
    strengthVectorSizeOffset = 0;
    inGoal = false;
    Arrays.fill(strengthVectorCopyMemory, 0f);
  }

  /**
   * Updates the system values.
   */
  public void updateReferencesWithNewDefinition(LinearSystem system, Row definition) {
    // count is read once, so rows added during the loop are not visited, and the clear below drops
    // them as well.
    int count = strengthVectorSize;
    for (int i = 0; i < count; i++) {
      Row row = strengthVector[i];
      row.updateFromRow(system, definition, false);
    }
    strengthVectorSize = 0;
  }

  /**
   * Convert the current variable into a name representation.
   *
   * @return a string representation of the variable
   */
  @Override
  public String toString() {
    return "" + id;
  }

  /**
   * Set a value for this variable and update the rows using it
   *
   * @param value value to add to the system
   */
  public void setValue(LinearSystem system, float value) {
    mValue = value;
    hasValue = true;
    // Same snapshot-then-clear as updateReferencesWithNewDefinition: each row using this variable
    // is told once, then all references are dropped.
    int count = strengthVectorSize;
    definitionId = -1;
    for (int i = 0; i < count; i++) {
      Row row = strengthVector[i];
      row.updateFromSystem(system, this, false);
    }
    strengthVectorSize = 0;
  }

  @Override
  public int compareTo(Object o) {
    SolverVariable other = (SolverVariable) o;
    // Orders by id. The subtraction is exact while ids stay small, including -1 after reset.
    return this.id - other.id;
  }
}
