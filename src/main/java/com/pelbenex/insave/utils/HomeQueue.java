/*
 * Keeps an ordered list of strings used as a first-in first-out queue: offer appends at the tail,
 * peek and poll read the head, and remove drops a given entry from anywhere. Reads past the end
 * return null instead of throwing, and no method is synchronized.
 */
package com.pelbenex.insave.utils;

import java.util.ArrayList;
import java.util.List;

public class HomeQueue {

    private ArrayList<String> mQueue = new ArrayList<>();

    public void clear(){
        mQueue.clear();
    }

    public boolean contains(String str){
        return mQueue.contains(str);
    }

    public String get(int position){
        try {
            // A negative position passes this check and throws in get, and the catch turns that
            // into a null return.
            if(position < mQueue.size()){
                return mQueue.get(position);
            }
        }catch (Exception e){
            e.printStackTrace();
        }
        return null;
    }

    public List<String> getDownloadList(){
        // Returns the backing list itself, so changes made through it alter the queue.
        return mQueue;
    }

    /**
     * 放进队尾
     * @param path
     */
    public void offer(String path){
        mQueue.add(path);
    }

    /**
     * 检索但不删除此列表的第一个元素
     * 如果此列表不存在元素，则返回 null
     */
    public String peek(){
        try {
            if(mQueue.size()>=1){
                return mQueue.get(0);
            }

        }catch (Exception e){
            e.printStackTrace();
        }
        return null;
    }

    public String poll(){
        try {
            if(mQueue.size()>=1){
                String save = mQueue.get(0);
                // Removing index 0 shifts every remaining entry down one place, so each poll costs
                // time in proportion to the queue size.
                mQueue.remove(0);
                return save;
            }
        }catch (Exception e){
            e.printStackTrace();
        }
        return null;
    }

    public boolean remove(String path){
        if(contains(path)){
            return mQueue.remove(path);
        }
        return false;
    }

    public int size(){
         return mQueue.size();
    }

    public boolean isHead(String url){
        // Also false for an empty queue, since peek then returns null.
        if(url == null) return false;
        return url.equals(peek());
    }
}
