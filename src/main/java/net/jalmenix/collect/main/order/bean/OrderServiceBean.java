/*
 * Serializable description of one work-order service: number, type, name, description,
 * workOrdValuRule, an amount, a selection flag and a list of ServiceElement entries. The scalar
 * strings start empty, but the element list stays null until setElements is called, so callers
 * must check it before iterating. The list is stored and returned as the same reference, so
 * changes made through the getter show up in the bean.
 */
package net.jalmenix.collect.main.order.bean;

import java.io.Serializable;
import java.util.List;

public class OrderServiceBean implements Serializable {

    private String workOrdServNo = "";

    private String workOrdType = "";

    private String workOrdServName = "";

    private String workOrdServDes = "";

    private String workOrdValuRule = "";

    private String amount = "";

    private List<ServiceElement> elements;

    /**
     * Defaults to false, so a new service starts unselected.
     */
    private boolean isSelect;

    public String getAmount() {
        return amount;
    }

    public List<ServiceElement> getElements() {
        return elements;
    }

    public String getWorkOrdServDes() {
        return workOrdServDes;
    }

    public String getWorkOrdServName() {
        return workOrdServName;
    }

    public String getWorkOrdServNo() {
        return workOrdServNo;
    }

    public String getWorkOrdType() {
        return workOrdType;
    }

    public String getWorkOrdValuRule() {
        return workOrdValuRule;
    }

    public boolean isSelect() {
        return isSelect;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public void setElements(List<ServiceElement> elements) {
        this.elements = elements;
    }

    public void setSelect(boolean isSelect) {
        this.isSelect = isSelect;
    }

    public void setWorkOrdServDes(String workOrdServDes) {
        this.workOrdServDes = workOrdServDes;
    }

    public void setWorkOrdServName(String workOrdServName) {
        this.workOrdServName = workOrdServName;
    }

    public void setWorkOrdServNo(String workOrdServNo) {
        this.workOrdServNo = workOrdServNo;
    }

    public void setWorkOrdType(String workOrdType) {
        this.workOrdType = workOrdType;
    }

    public void setWorkOrdValuRule(String workOrdValuRule) {
        this.workOrdValuRule = workOrdValuRule;
    }

    /**
     * Nested entry whose five string fields start empty. They are private and have no accessors,
     * so only code inside OrderServiceBean can read them, though default Java serialization still
     * writes them.
     */
    public static class ServiceElement implements Serializable {

        private String label = "";

        private String code = "";

        private String url = "";

        private String remark = "";

        private String amountText = "";

    }
}
