// Stand-in for the host framework that loads this plug-in.
package kd.ebg.egf.common.framework.bank.info;

public class BankHeader {
    private String subBizType;

    public String getSubBizType() { return subBizType; }
    public void setSubBizType(String subBizType) { this.subBizType = subBizType; }
}
