/*
 * Tests AppUtils.mergeList with a maximum size. Forward appends the page and then drops from the
 * front past the cap; Backward prepends it and drops from the end.
 */
package com.belmenex.easylove.util;

import static org.junit.Assert.assertEquals;

import com.belmenex.easylove.AppTest;
import com.belmenex.easylove.api.request.Direction;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;

/** AppUtils.mergeList, as the Nearby list merges each page the server gives into what it shows. */
public class MergeListTest extends AppTest {

	@Test
	public void forwardAppendsAndKeepsTheLastBackwardPrependsAndKeepsTheFirst() {
		assertEquals("[1, 2, 3, 4, 5]", AppUtils.mergeList(list(1, 2, 3), list(4, 5), Direction.Forward, 10).toString());
		assertEquals("[-1, 0, 1, 2, 3]", AppUtils.mergeList(list(1, 2, 3), list(-1, 0), Direction.Backward, 10).toString());

		List kept = AppUtils.mergeList(list(1, 2, 3), list(4, 5, 6, 7), Direction.Forward, 5);
		// Seven items against a cap of 5: Forward drops the oldest two, 1 and 2.
		assertEquals("[3, 4, 5, 6, 7]", kept.toString());
		// the list handed back takes the next page, the other way
		assertEquals("[1, 2, 3, 4, 5]", AppUtils.mergeList(kept, list(1, 2), Direction.Backward, 5).toString());

		List none = list(1, 2);
		// A null page returns the list unchanged.
		assertEquals("[1, 2]", AppUtils.mergeList(none, null, Direction.Forward, 5).toString());
	}

	private static List list(Integer... items) {
		return new ArrayList<Integer>(Arrays.asList(items));
	}
}
