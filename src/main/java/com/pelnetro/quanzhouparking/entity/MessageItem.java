package com.pelnetro.quanzhouparking.entity;

/**
 * Has no fields or methods.
 */
public class MessageItem {
}
