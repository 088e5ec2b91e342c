/*
 * Serializable object pairing a list of DouyinCertificateInfo entries with a verify_token string;
 * both are stored and returned exactly as given.
 */
package com.melritia.doorman.domain;

import java.io.Serializable;
import java.util.ArrayList;

public class DouyinPrepareInfo implements Serializable {
    public static final long serialVersionUID = 1L;

    /**
     * The list is held by reference with no copy, so changes made through getCertificates() show
     * up here, and a null list prints as certificates=null.
     */
    public ArrayList<DouyinCertificateInfo> certificates;
    public String verify_token;

    public DouyinPrepareInfo(ArrayList<DouyinCertificateInfo> certificates, String verify_token) {
        this.certificates = certificates;
        this.verify_token = verify_token;
    }

    public ArrayList<DouyinCertificateInfo> getCertificates() {
        return certificates;
    }

    public String getVerify_token() {
        return verify_token;
    }

    public void setCertificates(ArrayList<DouyinCertificateInfo> certificates) {
        this.certificates = certificates;
    }

    public void setVerify_token(String verify_token) {
        this.verify_token = verify_token;
    }

    @Override
    public String toString() {
        // Each certificate's toString output appears inside the list's brackets, so the output
        // grows with the number of certificates.
        return "DouyinPrepareInfo{" +
                "certificates=" + certificates +
                ", verify_token='" + verify_token + '\'' +
                '}';
    }
}
