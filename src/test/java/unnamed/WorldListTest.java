package unnamed;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;

import org.junit.jupiter.api.Test;

/**
 * Job 8: the world list sorted by the script op (HttpResponse.updateChannelState into
 * SortUtil.quickSort) and by the header columns (TextSetting.insertSorted).
 */
class WorldListTest {

	static BezierBuilder world(int id, int population, int location, String activity) {
		BezierBuilder world = new BezierBuilder();
		world.id = id * 1507839109;
		world.extra = population * 1746882241;
		world.group = location * 1691996129;
		world.text = activity;
		return world;
	}

	static void load(BezierBuilder... worlds) {
		BezierBuilder.elements = worlds;
		BezierBuilder.worldCount = worlds.length * 1728395951;
	}

	static int[] ids() {
		int[] ids = new int[BezierBuilder.elements.length];
		for (int i = 0; i < ids.length; ++i) {
			ids[i] = BezierBuilder.elements[i].id * 949505101;
		}
		return ids;
	}

	@Test
	void scriptSortByPopulationThenId() {
		load(world(302, 500, 0, "b"), world(301, 900, 0, "a"), world(305, -1, 0, "c"),
			world(303, 500, 0, "d"), world(304, 20, 0, "e"));
		HttpResponse.updateChannelState(1, false, 0, false, (byte) 93);
		assertArrayEquals(new int[] {304, 302, 303, 301, 305}, ids());
		// descending population: the offline world stays last, ties still by id
		HttpResponse.updateChannelState(1, true, 0, false, (byte) 93);
		assertArrayEquals(new int[] {301, 302, 303, 304, 305}, ids());
		HttpResponse.updateChannelState(1, true, 0, true, (byte) 93);
		assertArrayEquals(new int[] {301, 303, 302, 304, 305}, ids());
	}

	@Test
	void scriptSortByActivityAndLocationWithoutTieBreak() {
		load(world(1, 0, 2, "pvp"), world(2, 0, 0, "bounty"), world(3, 0, 1, "clan"));
		HttpResponse.updateChannelState(3, false, -1, false, (byte) 93);
		assertArrayEquals(new int[] {2, 3, 1}, ids());
		HttpResponse.updateChannelState(2, true, -1, false, (byte) 93);
		assertArrayEquals(new int[] {1, 3, 2}, ids());
		load();
		HttpResponse.updateChannelState(0, false, -1, false, (byte) 93);
		assertEquals(0, BezierBuilder.elements.length);
	}

	@Test
	void headerColumnMovesToFront() {
		load(world(10, 5, 1, "x"), world(11, 5, 0, "y"), world(12, 9, 0, "z"));
		BezierBuilder.sortColumns = new int[] {0, 1, 2, 3};
		BezierBuilder.sortDirections = new int[] {0, 0, 0, 0};
		TextSetting.insertSorted(2, 0, (byte) -112);
		assertArrayEquals(new int[] {2, 0, 1, 3}, BezierBuilder.sortColumns);
		assertArrayEquals(new int[] {11, 12, 10}, ids());
		TextSetting.insertSorted(1, 1, (byte) -112);
		assertArrayEquals(new int[] {1, 2, 0, 3}, BezierBuilder.sortColumns);
		assertArrayEquals(new int[] {1, 0, 0, 0}, BezierBuilder.sortDirections);
		assertArrayEquals(new int[] {12, 11, 10}, ids());
	}
}
