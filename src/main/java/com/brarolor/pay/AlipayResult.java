/*
 * Splits the raw reply on semicolons and keeps the three known fields; unknown parts are ignored
 * and missing ones stay null.
 */
package com.brarolor.pay;

/**
 * 支付宝支付结果，解析 resultStatus={..};memo={..};result={..}
 */
public class AlipayResult {

	/**
	 * 9000 成功，8000 处理中
	 */
	private String resultStatus;
	private String memo;
	private String result;

	public AlipayResult(String rawResult) {
		for (String part : rawResult.split(";")) {
			// resultStatus must be tested before result, because "resultStatus" also starts with
			// "result" and would fall into that later branch.
			if (part.startsWith("resultStatus")) {
				resultStatus = getValue(part, "resultStatus");
			} else if (part.startsWith("memo")) {
				memo = getValue(part, "memo");
			} else if (part.startsWith("result")) {
				result = getValue(part, "result");
			}
		}
	}

	// key={value} 取出花括号里的值
	private String getValue(String content, String key) {
		String prefix = key + "={";
		// For "memo={ok}" the prefix length is 6 and the last brace is at index 8, so the value is
		// "ok".
		return content.substring(prefix.length(), content.lastIndexOf("}"));
	}

	public String getResultStatus() {
		return resultStatus;
	}

	public String getMemo() {
		return memo;
	}

	public String getResult() {
		return result;
	}

}
