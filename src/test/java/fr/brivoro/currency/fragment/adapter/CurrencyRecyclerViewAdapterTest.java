/*
 * Checks moveItem's effect on selection with two traces on a four-row list. The adapter shares
 * that list with the test, so each reordering is read straight from items. In the first trace,
 * rows 0 and 3 are selected and the selected a moves past the unselected b and c: a loses its mark
 * and row 3 keeps its own. In the second, 3→2 moves between two selected rows and 1→0 between two
 * unselected ones, so [2, 3] stays.
 */
package fr.brivoro.currency.fragment.adapter;

import static org.junit.Assert.assertEquals;

import fr.brivoro.currency.TestState;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** moveItem's selection rule: a step between a selected and an unselected row clears both; like rows keep theirs. */
@RunWith(RobolectricTestRunner.class)
public class CurrencyRecyclerViewAdapterTest {

    private final List<String> items = new ArrayList<>(Arrays.asList("a", "b", "c", "d"));
    private final CurrencyRecyclerViewAdapter adapter = new CurrencyRecyclerViewAdapter(TestState.context(), null, items, null);

    @Test
    public void movingASelectedRowPastUnselectedOnesClearsTheSelection() {
        adapter.setSelected(0, true);
        adapter.setSelected(3, true);
        adapter.moveItem(0, 2);
        assertEquals(Arrays.asList("b", "c", "a", "d"), items);
        assertEquals("[3]", adapter.selectedPositions.toString());
    }

    @Test
    public void movingBetweenRowsOfTheSameStateKeepsIt() {
        adapter.setSelected(2, true);
        adapter.setSelected(3, true);
        adapter.moveItem(3, 2);
        adapter.moveItem(1, 0);
        assertEquals(Arrays.asList("b", "a", "d", "c"), items);
        assertEquals("[2, 3]", adapter.selectedPositions.toString());
    }
}
