/*
 * Checks that a payment result string splits into its braced status, memo and result parts. The
 * result keeps its inner quotes and ampersands unchanged, and a part missing from the string comes
 * back null.
 */
package com.brarolor.pay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;

public class AlipayResultTest {

	@Test
	public void parsesStatusMemoAndResult() {
		AlipayResult r = new AlipayResult("resultStatus={9000};memo={处理成功};"
				+ "result={partner=\"2088\"&out_trade_no=\"12\"&success=\"true\"&sign=\"abc\"}");
		assertEquals("9000", r.getResultStatus());
		assertEquals("处理成功", r.getMemo());
		assertEquals("partner=\"2088\"&out_trade_no=\"12\"&success=\"true\"&sign=\"abc\"", r.getResult());
	}

	@Test
	public void missingPartStaysNull() {
		AlipayResult r = new AlipayResult("resultStatus={6001};memo={用户中途取消}");
		assertEquals("6001", r.getResultStatus());
		assertEquals("用户中途取消", r.getMemo());
		assertNull(r.getResult());
	}

}
