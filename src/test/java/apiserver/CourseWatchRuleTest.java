package apiserver;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/** The server's rule of what may be watched (J12): free courses, and courses whose order (or combo's order) is paid. */
public class CourseWatchRuleTest {
	private ApiServer server;
	private Data d;

	@Before
	public void start() throws Exception {
		server = ApiServer.start(0);
		d = server.data;
	}

	@After
	public void stop() {
		server.stop();
	}

	private static Data.Order order(String uid, String type, String id, boolean paid) {
		Data.Order o = new Data.Order();
		o.id = uid + type + id;
		o.uid = uid;
		o.product_type = type;
		o.product_id = id;
		o.paid = paid;
		return o;
	}

	@Test
	public void freeCoursesAndPaidOrdersMayBeWatched() {
		assertTrue(CoursePaths.canWatch(d, "2", d.course("1")));
		// uid 1's seeded order for course 2 is not paid yet; a payment notice marks it paid.
		Data.Order seeded = d.orders.get(0);
		assertFalse(CoursePaths.canWatch(d, "1", d.course("2")));
		seeded.paid = true;
		assertTrue(CoursePaths.canWatch(d, "1", d.course("2")));
		assertFalse(CoursePaths.canWatch(d, "2", d.course("2")));

		// A paid combo opens the courses it holds; an unpaid one and another kind of order with a course's id do not.
		d.orders.add(order("2", "2", "1", false));
		d.orders.add(order("2", "3", "15", true));
		assertFalse(CoursePaths.canWatch(d, "2", d.course("13")));
		d.orders.add(order("2", "2", "2", true));
		assertTrue(CoursePaths.canWatch(d, "2", d.course("13")));
		assertTrue(CoursePaths.canWatch(d, "2", d.course("14")));
		assertFalse(CoursePaths.canWatch(d, "2", d.course("15")));
	}
}
