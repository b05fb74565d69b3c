/*
 * Holds one pending forward for the whole process: content, target id and comment are set by
 * callers and read back later, each setter overwriting the previous value.
 */
package net.jalmenix.collect.im;

import io.rong.imlib.model.MessageContent;

/**
 * 转发内容暂存对象
 */
public class ForwardHolder {
    private MessageContent content;
    /**
     * Target id and comment default to an empty string, while content stays null until set.
     */
    private String          targetId = "";
    private String          comment  = "";

    private ForwardHolder() {

    }

    /**
     * Volatile so the double-checked locking below publishes a fully built instance to other
     * threads; the second null check inside the lock stops two racing callers from each creating
     * one.
     */
    private volatile static ForwardHolder instance = null;

    public static ForwardHolder getInstance() {
        if (instance == null) {
            synchronized (ForwardHolder.class) {
                if (instance == null) {
                    instance = new ForwardHolder();
                }
            }
        }

        return instance;
    }

    public void setContent(MessageContent content) {
        this.content = content;
    }

    public void setTargetId(String targetId) {
        this.targetId = targetId;
    }

    public MessageContent getContent() {
        return content;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }

    public String getTargetId() {
        return targetId;
    }

    public String getComment() {
        return comment;
    }
}
