/*
 * Callback contract that receives a result map of string keys to objects.
 */
package net.jalmenix.collect.main.order.view.base;

import java.util.Map;

public interface ResponseHandler {
    public void handleResult(Map<String, Object> result);
}
