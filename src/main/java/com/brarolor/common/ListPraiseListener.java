package com.brarolor.common;

/**
 * 评论列表点赞监听
 *
 */
public interface ListPraiseListener {
	/**
	 * 赞
	 * 
	 * @param who
	 */
	public void onPraise(String who);

}
