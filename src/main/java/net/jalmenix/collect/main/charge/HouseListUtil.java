/*
 * Wraps a single PayAddressModule in a new mutable list, giving an empty list for null so callers
 * never receive null.
 */
package net.jalmenix.collect.main.charge;

import java.util.ArrayList;
import java.util.List;

import net.jalmenix.lib.db.entity.PayAddressModule;

public class HouseListUtil {

    public static List<PayAddressModule> toList(PayAddressModule payAddress) {
        List<PayAddressModule> result = new ArrayList<>();
        if (payAddress != null) {
            result.add(payAddress);
        }
        return result;
    }
}
