// Stand-in for Umeng's update-check answer (not served); used only as a type.
package com.umeng.update;

public class UpdateResponse {
}
