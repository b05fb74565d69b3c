package net.jalmenix.collect.main.charge.codepay;

/**
 * Told when a code or web payment screen (request 28 of BizBaseActivity) closes with the user done.
 */
public interface PayCallback {
    void onFinish();
}
