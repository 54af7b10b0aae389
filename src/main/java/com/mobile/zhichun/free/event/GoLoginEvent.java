/*
 * Signal-only event with no fields; setParameters is inherited and does nothing.
 */
package com.mobile.zhichun.free.event;

public class GoLoginEvent extends BaseEvent {
}
