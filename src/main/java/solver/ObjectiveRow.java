package solver;

import java.util.Arrays;

/**
 * Represents a Row of the tableau
 */
public final class ObjectiveRow extends Row {

  public SolverVariable[] mRemainingSlackVariables = new SolverVariable[128];
  public SolverVariable[] mOrderedSlackVariables = new SolverVariable[128];
  public int mSlackVariablesSize = 0;
  public final VariableHolder mTempHolder = new VariableHolder();

  /**
   * Public constructor
   */
  public ObjectiveRow(Cache cache) {
    super(cache);
  }

  /**
   * Returns true if the row is empty (which means it has no real
   * variables).
   *
   * @return true if row is empty
   */
  @Override
  public boolean isEmpty() {
    // Only slack variables count; a non-zero constantValue still reports empty.
    return mSlackVariablesSize == 0;
  }

  /**
   * Select the best pivot candidate for a simplex algorithm
   *
   * @param avoid the indices to avoid
   * @return a suitable SolverVariable, or null if there is none
   */
  @Override
  public SolverVariable pickPivot(boolean[] avoid) {
    // target stays -1 until a candidate is taken. A later candidate replaces it only if it is
    // lexicographically smaller, comparing from index MAX_STRENGTH - 1 down, so the chosen
    // variable always keeps a negative leading entry. Example: leading entries -1 and then -3 pick
    // the second; equal vectors keep the earlier one.
    int target = -1;
    for (int i = 0; i < mSlackVariablesSize; i++) {
      SolverVariable candidate = mRemainingSlackVariables[i];
      // avoid is indexed by variable id, so it must be longer than the largest id in this row.
      if (avoid[candidate.id]) {
        continue;
      }
      VariableHolder holder = mTempHolder;
      holder.variable = candidate;
      if (target == -1) {
        // the highest non-zero strength decides; an all-zero vector is not taken
        boolean allNegatives = false;
        for (int j = SolverVariable.MAX_STRENGTH - 1; j >= 0; j--) {
          if (holder.variable.strengthVectorCopyMemory[j] > 0f) {
            break;
          } else if (holder.variable.strengthVectorCopyMemory[j] < 0f) {
            allNegatives = true;
            break;
          }
        }
        // allNegatives only means the leading non-zero entry is negative; lower entries may have
        // any sign.
        if (allNegatives) {
          target = i;
        }
      } else {
        for (int j = SolverVariable.MAX_STRENGTH - 1; j >= 0; j--) {
          float targetStrength = mRemainingSlackVariables[target].strengthVectorCopyMemory[j];
          float candidateStrength = holder.variable.strengthVectorCopyMemory[j];
          if (candidateStrength == targetStrength) {
            continue;
          }
          if (candidateStrength < targetStrength) {
            target = i;
            break;
          }
          break;
        }
      }
    }

    // Null when the row is empty, every candidate is avoided, or no candidate has a negative
    // leading entry.
    if (target == -1) {
      return null;
    }
    return mRemainingSlackVariables[target];
  }

  /**
   * Add a new row.
   *
   * @param linearSystem the linear system
   * @param row      the new row to add
   */
  @Override
  public void updateFromRow(LinearSystem linearSystem, Row row, boolean removeFromDefinition) {
    SolverVariable pivotCandidate = row.variable;
    if (pivotCandidate == null) {
      return;
    }

    RowVariables variables = row.variables;
    int currentSize = variables.size();
    for (int i = 0; i < currentSize; i++) {
      final SolverVariable variable = variables.getVariable(i);
      float amount = variables.getVariableValue(i);
      VariableHolder holder = mTempHolder;
      holder.variable = variable;
      boolean addToRow;
      // A variable new to this row gets its vector overwritten with the pivot's vector times
      // amount, while one already in the row accumulates. Magnitudes under 0.0001 snap to zero,
      // e.g. 0.001 * 0.05 = 0.00005 becomes 0.
      if (!variable.inGoal) {
        for (int j = 0; j < SolverVariable.MAX_STRENGTH; j++) {
          float value = pivotCandidate.strengthVectorCopyMemory[j];
          if (value != 0) {
            float v = value * amount;
            if (Math.abs(v) < 0.0001f) {
              v = 0;
            }
            holder.variable.strengthVectorCopyMemory[j] = v;
          } else {
            holder.variable.strengthVectorCopyMemory[j] = 0f;
          }
        }
        addToRow = true;
      } else {
        boolean resetFreeVariable = true;
        for (int j = 0; j < SolverVariable.MAX_STRENGTH; j++) {
          float value = pivotCandidate.strengthVectorCopyMemory[j];
          holder.variable.strengthVectorCopyMemory[j] += value * amount;
          if (Math.abs(holder.variable.strengthVectorCopyMemory[j]) < 0.0001f) {
            holder.variable.strengthVectorCopyMemory[j] = 0;
          } else {
            resetFreeVariable = false;
          }
        }
        // Every entry cancelled below the threshold, so the variable leaves the row and its inGoal
        // is cleared.
        if (resetFreeVariable) {
          removeVariable(holder.variable);
        }
        addToRow = false;
      }
      if (addToRow) {
        // the variable was not in this row yet, let's add it
        addVariable(variable);
      }
      this.constantValue += row.constantValue * amount;
    }
    // The defining variable has been replaced by its row's terms. Removing it is a no-op if it was
    // never in this row.
    removeVariable(pivotCandidate);
  }

  /**
   * Add a new variable to the row
   *
   * @param v the new variable in the row
   */
  public void addVariable(SolverVariable v) {
    // Capacity doubles when full, e.g. 128 to 256.
    if (mSlackVariablesSize + 1 > mRemainingSlackVariables.length) {
      mRemainingSlackVariables
        = Arrays.copyOf(mRemainingSlackVariables, mRemainingSlackVariables.length * 2);
      mOrderedSlackVariables
        = Arrays.copyOf(mRemainingSlackVariables, mRemainingSlackVariables.length * 2);
    }
    mRemainingSlackVariables[mSlackVariablesSize] = v;
    mSlackVariablesSize++;
    // Ensure the index of incoming variables are in ascending order
    // this helps the pivot candidate search.
    if (mSlackVariablesSize > 1
      && mRemainingSlackVariables[mSlackVariablesSize - 2].id > v.id) {
      for (int i = 0; i < mSlackVariablesSize; i++) {
        mOrderedSlackVariables[i] = mRemainingSlackVariables[i];
      }
      Arrays.sort(mOrderedSlackVariables, 0, mSlackVariablesSize, new RowComparator());
      for (int i = 0; i < mSlackVariablesSize; i++) {
        mRemainingSlackVariables[i] = mOrderedSlackVariables[i];
      }
    }
    // inGoal marks membership, and updateFromRow reads it to choose overwrite or accumulate. There
    // is no duplicate check here, so callers add only variables whose inGoal is false.
    v.inGoal = true;
    // addRow ignores a row it already holds, so repeated adds keep a single back-reference.
    v.addRow(this);
  }

  /**
   * Remove a variable from a row.
   *
   * @param v the variable to remove
   */
  public void removeVariable(SolverVariable v) {
    // Matches by identity; an absent variable leaves the row and its inGoal unchanged.
    for (int i = 0; i < mSlackVariablesSize; i++) {
      if (mRemainingSlackVariables[i] == v) {
        // Shifting keeps the remaining order; the old last slot keeps a stale reference beyond
        // mSlackVariablesSize.
        for (int j = i; j < mSlackVariablesSize - 1; j++) {
          mRemainingSlackVariables[j] = mRemainingSlackVariables[j + 1];
        }
        mSlackVariablesSize--;
        v.inGoal = false;
        return;
      }
    }
  }

  @Override
  public String toString() {
    String result = " goal -> (" + constantValue + ") : ";
    for (int i = 0; i < mSlackVariablesSize; i++) {
      SolverVariable v = mRemainingSlackVariables[i];
      // Overwrites mTempHolder.variable, which pickPivot and updateFromRow also use as scratch.
      mTempHolder.variable = v;
      result += mTempHolder + " ";
    }
    return result;
  }

  public final class VariableHolder {
    public SolverVariable variable;

    VariableHolder() {
    }

    @Override
    public String toString() {
      String result = "[ ";
      if (variable != null) {
        for (int i = 0; i < SolverVariable.MAX_STRENGTH; i++) {
          result += variable.strengthVectorCopyMemory[i] + " ";
        }
      }
      result += "] " + variable;
      return result;
    }
  }

}
