/*
 * Holds one row of eight columns: four Integers, three Strings and a Float. They are set through
 * the accessors or by position from a String array of at least eight elements. Five of the eight
 * columns are parsed, so the array constructor is where bad text fails.
 */
package com.veltezo.yingguanjia.dal;

/**
 * table:P_S_MenuApp
 */
public class P_S_MenuApp {
  private Integer m_MenuID;
  private Integer m_ParentID;
  private Integer m_OrderID;
  private String m_MenuText;
  private String m_MenuURL;
  private String m_ModelName;
  private Integer m_IsServerURL;
  private Float m_cols;


  // Constructor
  public P_S_MenuApp() {
    // nothing to do
  }

  /**
   * arr[0], arr[1], arr[2] and arr[6] go through Integer.valueOf and arr[7] through Float.valueOf;
   * the other three are copied as text.
   */
  public P_S_MenuApp(String[] arr) {
    m_MenuID =Integer.valueOf(arr[0]);
    m_ParentID =Integer.valueOf(arr[1]);
    m_OrderID =Integer.valueOf(arr[2]);
    m_MenuText =arr[3];
    m_MenuURL =arr[4];
    m_ModelName =arr[5];
    m_IsServerURL =Integer.valueOf(arr[6]);
    // Float.valueOf accepts both "3" and "3.5", giving 3.0f and 3.5f, while text like "abc" throws
    // NumberFormatException.
    m_cols =Float.valueOf(arr[7]);
  }


  // AccessorMenuID
  public Integer getMenuID() {
    return m_MenuID;
  }
  public void setMenuID(Integer value) {
    m_MenuID = value;
  }


  // AccessorParentID
  public Integer getParentID() {
    return m_ParentID;
  }
  public void setParentID(Integer value) {
    m_ParentID = value;
  }


  // AccessorOrderID
  public Integer getOrderID() {
    return m_OrderID;
  }
  public void setOrderID(Integer value) {
    m_OrderID = value;
  }


  // AccessorMenuText
  public String getMenuText() {
    return m_MenuText;
  }
  public void setMenuText(String value) {
    m_MenuText = value;
  }


  // AccessorMenuURL
  public String getMenuURL() {
    return m_MenuURL;
  }
  public void setMenuURL(String value) {
    m_MenuURL = value;
  }


  // AccessorModelName
  public String getModelName() {
    return m_ModelName;
  }
  public void setModelName(String value) {
    m_ModelName = value;
  }


  // AccessorIsServerURL
  public Integer getIsServerURL() {
    return m_IsServerURL;
  }
  public void setIsServerURL(Integer value) {
    m_IsServerURL = value;
  }


  // Accessorcols
  public Float getcols() {
    return m_cols;
  }
  public void setcols(Float value) {
    m_cols = value;
  }


}
