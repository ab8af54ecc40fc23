package com.belrotix.teacher.app.bean;

/** One message as the detail answer gives it: the same fields as a list entry. */
public class MessageDetailBean extends MessageBean {
}
