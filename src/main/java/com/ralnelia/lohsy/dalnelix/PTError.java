/*
 * Carries a numeric code and a message through the SDK as an unchecked Throwable. It extends
 * Error, so a catch (Exception) block does not catch it. The codes are grouped by their leading
 * digit: 1 for protocol and system, 2 for user and authentication, 3 for payment and 5 for server
 * returns. The zero code means success. The constructor stores both values, and getMessage and
 * toString read from the class's own fields.
 */
package com.ralnelia.lohsy.dalnelix;

/**
 * Extending Error rather than RuntimeException still leaves the class unchecked, but it also puts
 * it outside Exception, so only a catch of Error or Throwable stops it.
 */
public class PTError extends Error {

  private static final long serialVersionUID = 1L;
  // 错误代码
  private int mCode;
  // 错误描述信息
  private String mMessage;

  // 操作成功
  public static final int MOERROR_OK = 0;

  // -------------------------------------------
  // 1 大类: 协议基础
  // 系统错误类
  public static final int MOERROR_NETWORK_ERROR = 100100;
  /**
   * Within each group the sub-block follows the leading digit: this block runs 100100 to 100105
   * and the user block 200100 to 200105.
   */
  public static final int MOERROR_DATA_ERROR = 100101;
  public static final int MOERROR_INTERNAL_ERROR = 100102;
  public static final int MOERROR_ARGS_ERROR = 100103;
  public static final int MOERROR_CLIENT_ERROR = 100104;
  public static final int MOERROR_UI_RESP_ERROR = 100105;

  // -------------------------------------------
  // 2 大类: 用户系统
  // 认证类
  public static final int MOERROR_USER_NO_LOGIN = 200100;
  public static final int MOERROR_USER_RE_LOGIN = 200101;
  public static final int MOERROR_AUTH_FAIL = 200102;
  public static final int MOERROR_TOKEN_CANCELLED = 200103;
  public static final int MOERROR_TOKEN_INVALID = 200104;
  public static final int MOERROR_TOKEN_EXPIRED = 200105;

  // -------------------------------------------
  // 3 大类: 支付系统
  public static final int MOERROR_PRODUCT_INVALID = 300100;
  public static final int MOERROR_REQUEST_PRODUCTS_FAIL = 300101;
  public static final int MOERROR_IAP_IS_DISABLED = 300102;
  public static final int MOERROR_PROCESSING_PAYMENTS = 300103;
  public static final int MOERROR_CREATE_ORDER_FAIL = 300104;
  public static final int MOERROR_COMPLETE_ORDER_FAIL = 300105;
  public static final int MOERROR_BILLING_CANCELLED = 300106;
  public static final int MOERROR_BILLING_ERROR = 300107;
  // MyCard 的支付错误处理
  public static final int MOERROR_MYCARD_CANCELLED = 300401;
  public static final int MOERROR_MYCARD_BILLING_ERROR = 300402;
  public static final int MOERROR_MYCARD_INGAME_ERROR = 300403;
  public static final int MOERROR_MYCARD_MEMBER_ERROR = 300404;
  // OneStore错误处理
  public static final int MOERROR_ONESTORE_BILLING_ERROR = 300405;
  public static final int MOERROR_ONESTORE_REQUEST_ERROR = 300406;
  // MOL 的支付相关处理
  public static final int MOERROR_MOL_BILLING_ERROR = 300407;

  // Google IAB 支付相关
  public static final int MOERROR_GOOGLE_IAB_DISCONNECTED = 300301;
  public static final int MOERROR_GOOGLE_IAB_CANCELLED = 300302;
  public static final int MOERROR_GOOGLE_IAB_ERROR = 300303;

  // -------------------------------------------
  // 5 大类: 服务器协议错误
  // 服务端返回错误
  public static final int MOERROR_SERVER_RET_ERROR = 500200;

  /**
   * Throwable's constructor is called with no arguments, so its own detail message stays null. The
   * text is held only in mMessage.
   */
  public PTError(int code, String message) {
    // A null message becomes "", so getMessage never returns null and toString never prints
    // "null".
    if (message == null) message = "";
    mCode = code;
    mMessage = message;
  }

  public int getCode() {
    return mCode;
  }

  /**
   * This override returns the stored text in place of Throwable's null detail, so a logger that
   * calls getMessage shows it.
   */
  @Override
  public String getMessage() {
    return mMessage;
  }

  @Override
  public String toString() {
    // For example, code 100100 with message "timeout" gives "MOError: 100100|timeout".
    return "MOError: " + mCode + "|" + mMessage;
  }
}
