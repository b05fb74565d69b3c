package net.jalmenix.collect.main.pay.alipay;

/**
 * The result string of an Alipay app payment, resultStatus={9000};memo={..};result={..}:
 * 9000 paid, 8000 waiting to be confirmed, anything else not paid.
 */
public class AlipayResult {

    private String resultStatus = "";

    public AlipayResult(String rawResult) {
        if (rawResult == null) {
            return;
        }
        for (String part : rawResult.split(";")) {
            if (part.startsWith("resultStatus=")) {
                resultStatus = part.substring("resultStatus=".length()).replace("{", "").replace("}", "");
            }
        }
    }

    public String getResultStatus() {
        return resultStatus;
    }
}
