// Stand-in for the host framework that loads this plug-in.
package kd.ebg.egf.common.model.bank;

public class BankAcnt {
    private String accNo;
    private String areaCode;

    public String getAccNo() { return accNo; }
    public void setAccNo(String accNo) { this.accNo = accNo; }
    public String getAreaCode() { return areaCode; }
    public void setAreaCode(String areaCode) { this.areaCode = areaCode; }
}
