/*
 * Unit tests of ObjectiveRow, which keeps slack variables sorted by id and picks as pivot the one
 * with the most negative strength in the last slot (MAX_STRENGTH - 1), skipping ids flagged in a
 * boolean array. They also check that substituting a defining Row replaces the defined variable
 * with that row's terms, both in the objective and in plain rows, and that a variable whose value
 * becomes known is folded into the constant. JUnit makes a new instance for each test, so the
 * cache, system and objective start empty every time.
 */
package solver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class ObjectiveRowTest {
    private final Cache cache = new Cache();
    private final LinearSystem system = new LinearSystem();
    private final ObjectiveRow goal = new ObjectiveRow(cache);

    // A variable whose strongest non-zero strength (last index) is the given value.
    private static SolverVariable variable(int id, float leadingStrength) {
        SolverVariable v = new SolverVariable(0);
        v.id = id;
        // Only the last strength slot is set, and pickPivot compares that one.
        v.strengthVectorCopyMemory[SolverVariable.MAX_STRENGTH - 1] = leadingStrength;
        return v;
    }

    @Test
    public void pivotIsTheVariableWithTheMostNegativeLeadingStrength() {
        SolverVariable weak = variable(1, -1f);
        SolverVariable strong = variable(2, -3f);
        SolverVariable positive = variable(3, 5f);
        goal.addVariable(weak);
        goal.addVariable(strong);
        goal.addVariable(positive);

        // The array is indexed by variable id. With none flagged, strong (-3) wins; with id 2
        // flagged, weak (-1) wins; with ids 1 and 2 flagged, only the positive one is left, so the
        // result is null.
        assertSame(strong, goal.pickPivot(new boolean[4]));
        assertSame(weak, goal.pickPivot(new boolean[] {false, false, true, false}));
        assertNull(goal.pickPivot(new boolean[] {false, true, true, false}));
    }

    @Test
    public void variablesStayOrderedByIdSoEqualStrengthsPickTheLowestId() {
        SolverVariable later = variable(7, -2f);
        SolverVariable earlier = variable(4, -2f);
        goal.addVariable(later);
        goal.addVariable(earlier);

        // Although it was added second, id 4 sits first, and with equal -2 strengths the lower id
        // is picked.
        assertSame(earlier, goal.mRemainingSlackVariables[0]);
        assertSame(earlier, goal.pickPivot(new boolean[8]));
    }

    @Test
    public void definingRowIsFoldedIntoTheObjective() {
        SolverVariable defined = variable(1, -1f);
        SolverVariable kept = variable(2, -1f);
        SolverVariable fresh = variable(3, 0f);
        goal.addVariable(defined);
        goal.addVariable(kept);
        Row definition = new Row(cache);
        definition.variable = defined;
        definition.constantValue = 4f;
        definition.variables.add(fresh, 2f);
        definition.variables.add(kept, 1f);

        // defined (strength -1) is replaced by its terms: fresh gets -1 × 2 = -2, and kept gets -1
        // + (-1 × 1) = -2.
        defined.updateReferencesWithNewDefinition(system, definition);

        // Two variables are left: defined leaves the objective and fresh joins it.
        assertEquals(2, goal.mSlackVariablesSize);
        assertSame(kept, goal.mRemainingSlackVariables[0]);
        assertSame(fresh, goal.mRemainingSlackVariables[1]);
        assertFalse(defined.inGoal);
        assertTrue(fresh.inGoal);
        assertEquals(-2f, fresh.strengthVectorCopyMemory[SolverVariable.MAX_STRENGTH - 1], 0f);
        // kept was already in the objective, so its strength accumulates: -1 + (-1 * 1)
        assertEquals(-2f, kept.strengthVectorCopyMemory[SolverVariable.MAX_STRENGTH - 1], 0f);
        // the constant is added once per term of the definition
        assertEquals(12f, goal.constantValue, 0f);
        assertEquals(0, defined.strengthVectorSize);
    }

    @Test
    public void accumulatedStrengthThatCancelsRemovesTheVariable() {
        SolverVariable defined = variable(1, 1f);
        SolverVariable cancelled = variable(2, -1f);
        goal.addVariable(defined);
        goal.addVariable(cancelled);
        Row definition = new Row(cache);
        definition.variable = defined;
        definition.variables.add(cancelled, 1f);

        // cancelled ends at -1 + (1 × 1) = 0, so it is dropped, and defined goes too, which leaves
        // the objective empty.
        goal.updateFromRow(system, definition, false);

        assertTrue(goal.isEmpty());
        assertFalse(cancelled.inGoal);
    }

    @Test
    public void knownValueAndDefinitionSubstituteIntoPlainRows() {
        SolverVariable x = variable(1, 0f);
        SolverVariable y = variable(2, 0f);
        SolverVariable z = variable(3, 0f);
        Row row = new Row(cache);
        row.variable = x;
        row.constantValue = 1f;
        row.variables.add(y, 3f);
        Row yDefinition = new Row(cache);
        yDefinition.variable = y;
        yDefinition.constantValue = 2f;
        yDefinition.variables.add(z, 0.5f);

        y.updateReferencesWithNewDefinition(system, yDefinition);
        // row: x = 1 + 3 * (2 + 0.5 z) = 7 + 1.5 z
        assertEquals(7f, row.constantValue, 0f);
        assertEquals(1, row.variables.size());
        assertSame(z, row.variables.getVariable(0));
        assertEquals(1.5f, row.variables.getVariableValue(0), 0f);

        // Once z is known, its term folds into the constant: 7 + 1.5 × 2 = 10, which leaves the
        // row without variables.
        z.setValue(system, 2f);
        assertEquals(10f, row.constantValue, 0f);
        assertEquals(0, row.variables.size());
        assertEquals(0, z.strengthVectorSize);
    }
}
