/*
 * Builds the bank query for the result of a receivable-note operation and maps the bank's reply
 * onto the note records carried by the request. pack takes the account, currency, business number
 * (Reserved1) and business type (Reserved2) from the first note and writes them into Cmp and
 * Hermes elements. parse checks the response header, copies note numbers and status codes from
 * Hermes, and sets payment state and a refuse flag on the same list it was given. For some status
 * codes parse also calls QueryReceivableStatusNoteImpl.getStatus with the same request before the
 * payment state is decided.
 */
package kd.ebg.note.banks.abc.dc.service.newnote.receivable;

import java.util.List;

import kd.bos.dataentity.resource.ResManager;
import kd.ebg.egf.common.exception.EBExceiptionUtil;
import kd.ebg.egf.common.framework.bank.info.BankResponse;
import kd.ebg.egf.common.log.EBGLogger;
import kd.ebg.egf.common.model.bank.BankAcnt;
import kd.ebg.egf.common.utils.string.StringUtils;
import kd.ebg.egf.common.utils.xml.JDomUtils;
import kd.ebg.note.banks.abc.dc.service.ABC_DC_Packer;
import kd.ebg.note.banks.abc.dc.service.ABC_DC_Parser;
import kd.ebg.note.banks.abc.dc.service.AcntNumberHelper;
import kd.ebg.note.banks.abc.dc.service.CommNotePacker;
import kd.ebg.note.business.noteReceivable.atomic.AbstractQueryNoteReceivableImpl;
import kd.ebg.note.business.noteReceivable.bank.BankNoteReceivableRequest;
import kd.ebg.note.business.noteReceivable.util.EBGNoteReceivableUtils;
import kd.ebg.note.common.entity.biz.status.PaymentState;
import kd.ebg.note.common.model.NoteReceivableInfo;

import org.jdom2.Element;

/**
 * 通用查询应收票据
 */
public class QueryReceivableNoteImpl extends AbstractQueryNoteReceivableImpl {
    private EBGLogger logger = EBGLogger.getInstance().getLogger(QueryReceivableNoteImpl.class);

    @Override
    public String getDeveloper() {
        return null;
    }

    public String getBizCode() {
        // The same code is used as the root transaction code in pack.
        return "CQRD39";
    }

    public String getBizDesc() {
        return ResManager.loadKDString("通用查询应收票据", "QueryReceivableNoteImpl_0", "ebg-note-banks-abc-dc", new Object[0]);
    }

    @Override
    public boolean match(NoteReceivableInfo noteReceivableInfo) {
        return false;
    }


    /**
     * Expects a non-empty note list and reads only its first element; an empty business type
     * throws before any message is returned.
     */
    public String pack(BankNoteReceivableRequest bankNoteReceivableRequest,String randomStr) {
        List<NoteReceivableInfo> noteReceivableInfos = bankNoteReceivableRequest.getNoteReceivableInfos();
        BankAcnt acnt = bankNoteReceivableRequest.getAcnt();
        Element root = ABC_DC_Packer.createABCRoot4New("CQRD39");
        //<Cmp>
        Element cmp = JDomUtils.addChild(root, "Cmp");
        // The account number goes through AcntNumberHelper before it is written, so the raw stored
        // value is not sent as is.
        JDomUtils.addChild(cmp, "DbAccNo", AcntNumberHelper.fixAccNoTo15Or19(acnt.getAccNo()));
        JDomUtils.addChild(cmp, "DbProv", acnt.getAreaCode());
        // Currency is taken from the first note only, even when the request carries several notes.
        JDomUtils.addChild(cmp, "DbCur", noteReceivableInfos.get(0).getCurrency());
        //<Hermes>
        Element hermes=CommNotePacker.packHermes(root, "CH1003","SPIN1036", "");
        JDomUtils.addChild(hermes, "BusiNo", noteReceivableInfos.get(0).getReserved1());
        // Without a business type the later branching in parse cannot run, so the query is refused
        // with a service exception.
        if(StringUtils.isEmpty(noteReceivableInfos.get(0).getReserved2())){
            throw EBExceiptionUtil.serviceException(ResManager.loadKDString("业务类型为空，无法同步交易结果，请人工确认。", "QueryReceivableNoteImpl_8", "ebg-note-banks-abc-dc", new Object[0]));
        }
        JDomUtils.addChild(hermes, "BusiType", noteReceivableInfos.get(0).getReserved2());
        String busiType=noteReceivableInfos.get(0).getReserved2();
        // Bill number and range are sent only when a bill number exists and the type is TAKA01 or
        // TRKA01; for every other type the query relies on BusiNo alone.
        if(!StringUtils.isEmpty(noteReceivableInfos.get(0).getBillNo())){
           if("TAKA01".equals(busiType)|| "TRKA01".equals(busiType)) {
               JDomUtils.addChild(hermes, "CdNo", noteReceivableInfos.get(0).getBillNo());
               JDomUtils.addChild(hermes, "CdRangeStart", noteReceivableInfos.get(0).getStartNo());
               JDomUtils.addChild(hermes, "CdRangeEnd", noteReceivableInfos.get(0).getEndNo());
           }
        }
        // DT02 matches the ownerCode that parse passes to the status query.
        JDomUtils.addChild(hermes, "DistTp", "DT02");
        // ST00 is the default; only the note_signin sub business type switches the direction to
        // ST01.
        String direction="ST00";
        if("note_signin".equals(bankNoteReceivableRequest.getHeader().getSubBizType())){
            direction="ST01";
        }
        JDomUtils.addChild(hermes, "Direction", direction);
        return ABC_DC_Packer.covert2ABCMessage(root);
    }

    /**
     * Changes and returns the request's own note list rather than building a new one.
     */
    public List<NoteReceivableInfo> parse(BankNoteReceivableRequest bankNoteReceivableRequest, String rspStr) {
        List<NoteReceivableInfo> infos=bankNoteReceivableRequest.getNoteReceivableInfos();
        Element root = ABC_DC_Parser.parseString2Root(rspStr);
        BankResponse rsp = ABC_DC_Parser.parseHeader(root);
        String respCode=rsp.getResponseCode();
        this.logger.info("respCode:"+respCode);
       // Any header code other than 0000 marks every note UNKNOWN and returns early, so Hermes is
       // not read and the refuse flag is left unset.
       if(!"0000".equals(respCode)){
            EBGNoteReceivableUtils.setPaymentState(infos, PaymentState.UNKNOWN, rsp.getResponseCode(), rsp.getResponseMessage());
            return infos;
       }
        //<Hermes>
        Element hermes = root.getChild("Hermes");
        //票据号码
        String cdNo=hermes.getChildTextTrim("CdNo");
        //票据号码范围开始
        String cdRangeStart=hermes.getChildTextTrim("CdRangeStart");
        //票据号码范围结束
        String cdRangeEnd=hermes.getChildTextTrim("CdRangeEnd");
        //交易日期
        String dealDtTm=hermes.getChildTextTrim("DealDtTm");
        //交易结果
        String dealResult=hermes.getChildTextTrim("DealResult");
        //业务状态码
        String busiStatus=hermes.getChildTextTrim("BusiStatus");
        //常规登记，特殊登记
        String sgnUpMk=hermes.getChildTextTrim("SgnUpMk");
        String appvStatus=hermes.getChildTextTrim("AppvStatus");
        // Only non-empty values overwrite the first note, so a reply without numbers keeps the
        // ones sent in the request.
        if(!StringUtils.isEmpty(cdNo)){
            infos.get(0).setBillNo(cdNo);
        }
        if(!StringUtils.isEmpty(cdRangeStart)){
            infos.get(0).setStartNo(cdRangeStart);
        }
        if(!StringUtils.isEmpty(cdRangeEnd)){
            infos.get(0).setEndNo(cdRangeEnd);
        }
        String queryBusiNo=infos.get(0).getReserved1();
        String ownerCode="DT02";
        String busiType=infos.get(0).getReserved2();
        // SPBS05, SPBS14 and SPBS15 are the codes whose meaning depends on the business type, so
        // they are split further below.
        if("SPBS05".equals(busiStatus) || "SPBS14".equals(busiStatus)|| "SPBS15".equals(busiStatus)){
            // A sign-in with OtherInfo SU01 sets CS03 and TF0301 directly; any other case asks the
            // status query instead, whose result the TRPP01 branch reads back from the first note.
            if("note_signin".equals(infos.get(0).getSubBizType()) && "SU01".equals(infos.get(0).getOtherInfo())){
                infos.get(0).setNoteStatus("CS03");
                infos.get(0).setCirStatus("TF0301");
            }
            else {
                new  QueryReceivableStatusNoteImpl().getStatus(bankNoteReceivableRequest,ownerCode);
            }
            // For these types, for example TAPR01: SPBS14 gives SUCCESS, SPBS15 gives FAIL, and
            // SPBS05 stays SUBMITED.
            if("TAED01".equals(busiType)||"TAPG01".equals(busiType)|| "TAPR01".equals(busiType)|| "TADC01".equals(busiType)|| "TAPP01".equals(busiType)) {
                if("SPBS14".equals(busiStatus)){
                    EBGNoteReceivableUtils.setPaymentState(infos, PaymentState.SUCCESS, busiStatus, dealResult);
                }
                else if("SPBS15".equals(busiStatus)){
                    EBGNoteReceivableUtils.setPaymentState(infos, PaymentState.FAIL, busiStatus, dealResult);
                }
                else{
                    EBGNoteReceivableUtils.setPaymentState(infos, PaymentState.SUBMITED, busiStatus, dealResult);
                }
            }
            else if("TRPP01".equals(busiType)){
                // SPBS14 counts as success only once the first note shows note status CS06 with
                // circulation status TF0501; otherwise it stays SUBMITED so a later query can
                // confirm it.
                if("SPBS14".equals(busiStatus)) {
                    String cirStatus=infos.get(0).getCirStatus();
                    if("CS06".equals(infos.get(0).getNoteStatus())&& "TF0501".equals(cirStatus)){
                        EBGNoteReceivableUtils.setPaymentState(infos, PaymentState.SUCCESS, busiStatus, "");

                    }
                    else {
                        EBGNoteReceivableUtils.setPaymentState(infos, PaymentState.SUBMITED, busiStatus, dealResult);
                    }
                }
                else if("SPBS15".equals(busiStatus)){
                    String cirStatus=infos.get(0).getCirStatus();
                    // SPBS15 counts as success when the note is CS03 with TF0301 or TF0303; a SU01
                    // sign-in reaches this, since it was set to CS03 and TF0301 above.
                    if("CS03".equals(infos.get(0).getNoteStatus())&&("TF0301".equals(cirStatus)||"TF0303".equals(cirStatus))){
                        EBGNoteReceivableUtils.setPaymentState(infos, PaymentState.SUCCESS, busiStatus, "");
                    }
                    else {
                        EBGNoteReceivableUtils.setPaymentState(infos, PaymentState.SUBMITED, busiStatus, dealResult);
                    }
                }
                else {
                    //处理中
                    EBGNoteReceivableUtils.setPaymentState(infos, PaymentState.SUBMITED, busiStatus, dealResult);
                }
            }
            else if("TRAT01".equals(busiType) || "TRRB01".equals(busiType)|| "TRED01".equals(busiType)|| "TRGT01".equals(busiType)|| "TRPG01".equals(busiType)|| "TRPR01".equals(busiType)){
                // For these types both SPBS14 and SPBS15 are final and give SUCCESS with an empty
                // message; SPBS05 stays SUBMITED.
                if("SPBS14".equals(busiStatus)|| "SPBS15".equals(busiStatus)) {
                    EBGNoteReceivableUtils.setPaymentState(infos, PaymentState.SUCCESS, busiStatus, "");
                }
                else {
                    EBGNoteReceivableUtils.setPaymentState(infos, PaymentState.SUBMITED, busiStatus, dealResult);
                }
            }
            else{
                // For any other business type only SPBS05 is success, so SPBS14 and SPBS15 remain
                // SUBMITED.
                if("SPBS05".equals(busiStatus)) {
                    EBGNoteReceivableUtils.setPaymentState(infos, PaymentState.SUCCESS, busiStatus, "");
                }
                else {
                    EBGNoteReceivableUtils.setPaymentState(infos, PaymentState.SUBMITED, busiStatus, dealResult);
                }
            }
        }
        else if("SPBS00".equals(busiStatus)|| "SPBS03".equals(busiStatus)|| "SPBS07".equals(busiStatus)|| "SPBS10".equals(busiStatus)|| "SPBS30".equals(busiStatus)|| "SPBS31".equals(busiStatus)){
            //审批中
            EBGNoteReceivableUtils.setPaymentState(infos, PaymentState.SUBMITED, busiStatus, dealResult);
        }
        else  if("SPBS04".equals(busiStatus)|| "SPBS06".equals(busiStatus)|| "SPBS11".equals(busiStatus)|| "SPBS13".equals(busiStatus)|| "SPBS16".equals(busiStatus) ||
               "SPBS17".equals(busiStatus)|| "SPBS18".equals(busiStatus)|| "SPBS19".equals(busiStatus)|| "SPBS32".equals(busiStatus)){
            //失败
            new  QueryReceivableStatusNoteImpl().getStatus(bankNoteReceivableRequest,ownerCode);
            // The status query runs before FAIL is set, so the note's own status fields are
            // refreshed for a failed business.
            EBGNoteReceivableUtils.setPaymentState(infos, PaymentState.FAIL, busiStatus, dealResult);
        }
        else if("SPBS15".equals(busiStatus)){
            EBGNoteReceivableUtils.setPaymentState(infos, PaymentState.UNKNOWN, busiStatus, dealResult);
        }
        // A status code outside all groups above sets no payment state. The refuse flag is only
        // set for endorse, discount and pledge sub business types; other types keep their existing
        // value.
        if("note_endorse".equals(infos.get(0).getSubBizType()) || "note_discount".equals(infos.get(0).getSubBizType()) ||
                "pledge_note".equals(infos.get(0).getSubBizType()) ){
            // 按业务状态码标记是否拒绝
            if("SPBS05".equals(busiStatus)||"SPBS07".equals(busiStatus)|| "SPBS10".equals(busiStatus)|| "SPBS11".equals(busiStatus)|| "SPBS13".equals(busiStatus) ||
              "SPBS14".equals(busiStatus)|| "SPBS15".equals(busiStatus)|| "SPBS16".equals(busiStatus)|| "SPBS17".equals(busiStatus)|| "SPBS18".equals(busiStatus)||
             "SPBS19".equals(busiStatus)|| "SPBS30".equals(busiStatus)|| "SPBS31".equals(busiStatus)|| "SPBS32".equals(busiStatus)|| "SPBS33".equals(busiStatus)||
             "SPBS34".equals(busiStatus)){
                // Example: SPBS14 or SPBS32 gives "1", while SPBS00 or SPBS03 gives "0".
                infos.get(0).setIsRefuse("1");
            }
            else {
                infos.get(0).setIsRefuse("0");
            }
        }
        // The returned list is the same object passed in through the request.
        return infos;
    }

    public int getBatchSize() {
        return 0;
    }

}
