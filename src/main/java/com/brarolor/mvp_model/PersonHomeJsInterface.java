/*
 * Declares person-home callbacks: fans, points, listing or opening posts and courses, adding a
 * friend by uid, showing an image by url and sending a message.
 */
package com.brarolor.mvp_model;

public abstract interface PersonHomeJsInterface {
    public abstract void PHFans();

    public abstract void PHMinePoint();

    public abstract void PHPostAll();

    public abstract void PHPostItem(String tid,String subject);

    public abstract void PHcourseAll();

    public abstract void PHcourseItem(String cid,String subject);

    public abstract void addFriend(int uid);

    public abstract void bigImage(String url);

    public abstract void sendMessage();
}
