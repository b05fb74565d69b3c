/*
 * Checks that BeanUtil.populateBean fills a CarInfo from a map.
 */
package net.jalmenix.lib.util2;

import static org.junit.Assert.assertEquals;

import java.util.HashMap;
import java.util.Map;

import net.jalmenix.lib.widget.caradd.CarInfo;

import org.junit.Test;

/** Filling a bean from a response map through its String setters. */
public class BeanUtilTest {

    @Test
    public void populateBeanSetsAPropertyByItsNameOrByItsSetterName() {
        Map<String, Object> map = new HashMap<String, Object>();
        // One key is a setter name and the other a property name; both values must end up in the
        // bean.
        map.put("setLicensePlate", "京A12345");
        map.put("plotName", "青松花园");
        CarInfo car = new CarInfo();
        BeanUtil.populateBean(map, car);
        assertEquals("京A12345", car.getLicensePlate());
        assertEquals("青松花园", car.getPlotName());
    }
}
