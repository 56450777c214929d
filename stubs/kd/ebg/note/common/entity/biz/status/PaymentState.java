// Stand-in for the host framework that loads this plug-in.
package kd.ebg.note.common.entity.biz.status;

public enum PaymentState { SUCCESS, FAIL, SUBMITED, UNKNOWN }
