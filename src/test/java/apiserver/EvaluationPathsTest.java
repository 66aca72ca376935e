/*
 * Tests the server's quiz-grading endpoints over real HTTP, signed in as user 1. Each test starts
 * a fresh server and takes a token. post sends a form body carrying client, uid and that token,
 * plus any extra key and value pairs. The test first submits quiz 202 with one wrong answer. It
 * checks the score, the error list, the stored attempt and the wrong question's parse. It then
 * resubmits with every answer correct and checks that the level-three flag of the type 2 list
 * turns on.
 */
package apiserver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.google.gson.Gson;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;

/** The server grades a quiz: score, wrong questions, the stored answers, and the next level opening on a pass. */
public class EvaluationPathsTest {
	private ApiServer server;
	private String token;

	@Before
	public void start() throws Exception {
		// Port 0 lets the server pick a free port, and getBase then gives the address to call.
		server = ApiServer.start(0);
		token = server.signIn("1");
	}

	@After
	public void stop() {
		server.stop();
	}

	private JsonObject post(String path, String... kv) throws Exception {
		StringBuilder body = new StringBuilder("client=android&uid=1&token=" + token);
		// kv alternates keys and values, so an odd length throws at kv[i + 1]. Only the values are
		// URL-encoded, so keys must already be form-safe.
		for (int i = 0; i < kv.length; i += 2) {
			body.append('&').append(kv[i]).append('=').append(URLEncoder.encode(kv[i + 1], "UTF-8"));
		}
		HttpURLConnection c = (HttpURLConnection) new URL(server.getBase() + path).openConnection();
		c.setDoOutput(true);
		c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
		try (OutputStream out = c.getOutputStream()) {
			out.write(body.toString().getBytes(StandardCharsets.UTF_8));
		}
		try (InputStream in = c.getInputStream()) {
			return new Gson().fromJson(new String(in.readAllBytes(), StandardCharsets.UTF_8), JsonObject.class);
		}
	}

	private boolean levelThreeOpen() throws Exception {
		// The height_show flag of page 1 of the type 2 evaluation list tells whether the next
		// level is open.
		return post("Evaluation/evaluationlist", "type", "2", "page", "1").get("height_show").getAsBoolean();
	}

	@Test
	public void gradesQuizAndOpensNextLevel() throws Exception {
		assertFalse(levelThreeOpen());
		JsonObject r = post("Evaluation/addUserAnswer", "id", "202",
				"user_answer", "[{\"kt_id\":\"2021\",\"answer\":\"A\"},{\"kt_id\":\"2022\",\"answer\":\"\"}]");
		// One correct answer out of two scores 50; the resubmission below with both correct scores
		// 100.
		assertEquals("50", r.get("score").getAsString());
		assertEquals("[{\"order\":\"2\",\"errktid\":\"2022\"}]", r.get("errarr").toString());
		// The newest attempt is the last one appended to the server's list.
		Data.Attempt stored = server.data.attempts.get(server.data.attempts.size() - 1);
		assertEquals("1", stored.uid);
		assertEquals("202", stored.kj_id);
		// An empty answer is stored as an empty string, not dropped.
		assertEquals("", stored.answers.get("2022"));
		JsonObject wrong = post("Evaluation/checkErrorParse", "id", "2022").getAsJsonObject("ktinfo");
		assertEquals("C", wrong.get("right_key").getAsString());
		assertEquals("", wrong.get("user_answer").getAsString());
		assertFalse(levelThreeOpen());

		r = post("Evaluation/addUserAnswer", "id", "202",
				"user_answer", "[{\"kt_id\":\"2021\",\"answer\":\"A\"},{\"kt_id\":\"2022\",\"answer\":\"C\"}]");
		assertEquals("100", r.get("score").getAsString());
		assertEquals(0, r.getAsJsonArray("errarr").size());
		assertTrue(levelThreeOpen());
	}
}
