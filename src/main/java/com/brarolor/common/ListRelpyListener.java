package com.brarolor.common;

/**
 * 评论列表回复监听
 * 
 */
public interface ListRelpyListener extends ListPraiseListener {
	/**
	 * 回复
	 * 
	 * @param who
	 */
	public void onReply(String who, String content);

}
