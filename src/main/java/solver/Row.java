package solver;

/**
 * A row of the tableau: variable = constantValue + the sum of the terms in variables.
 */
public class Row {

  public SolverVariable variable = null;
  public float constantValue = 0;
  public final RowVariables variables = new RowVariables(this);

  public Row(Cache cache) {
  }

  /**
   * @return true if the row defines no variable and holds no term and no constant
   */
  public boolean isEmpty() {
    return variable == null && constantValue == 0 && variables.size() == 0;
  }

  /**
   * @param avoid flags indexed by variable id
   * @return the variable with the most negative coefficient that is not avoided, or null
   */
  public SolverVariable pickPivot(boolean[] avoid) {
    SolverVariable pivot = null;
    float value = 0;
    for (int i = 0; i < variables.size(); i++) {
      SolverVariable candidate = variables.getVariable(i);
      if (!avoid[candidate.id] && variables.getVariableValue(i) < value) {
        value = variables.getVariableValue(i);
        pivot = candidate;
      }
    }
    return pivot;
  }

  /**
   * Replaces the term of definition's variable by definition's constant and terms.
   */
  public void updateFromRow(LinearSystem system, Row definition, boolean removeFromDefinition) {
    float amount = variables.remove(definition.variable, removeFromDefinition);
    if (amount == 0) {
      return;
    }
    for (int i = 0; i < definition.variables.size(); i++) {
      variables.add(definition.variables.getVariable(i), definition.variables.getVariableValue(i) * amount);
    }
    constantValue += definition.constantValue * amount;
  }

  /**
   * Replaces the term of a variable whose value is now known by that value.
   */
  public void updateFromSystem(LinearSystem system, SolverVariable variable, boolean removeFromDefinition) {
    constantValue += variables.remove(variable, removeFromDefinition) * variable.mValue;
  }
}
