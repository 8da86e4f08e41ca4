/*
 * Holds one product row of twelve fields, an Integer ID and eleven Strings, filled through the
 * accessors or by position from a String array. Only the ID is parsed; every other column is kept
 * as the text it arrived as.
 */
package com.veltezo.yingguanjia.dal;

/**
 * table:P_B_商品
 */
public class P_B_商品 {
  private Integer m_商品ID;
  private String m_商品编号;
  private String m_商品名称;
  private String m_商品简名;
  private String m_商品拼音码;
  private String m_条码;
  private String m_单位;
  private String m_零售价;
  private String m_品牌;
  private String m_规格型号;
  private String m_颜色;
  /**
   * Kept as a String, while P_B_B_类别 stores its own ID as an Integer.
   */
  private String m_类别;


  // Constructor
  public P_B_商品() {
    // nothing to do
  }

 /**
  * Maps positional columns from the row array, and arr[0] must parse as an integer. The
  * price stays a String and is never converted here.
  */
 public P_B_商品(String[] arr) {

    // Integer.valueOf throws NumberFormatException on non-integer text, so one bad ID aborts the
    // whole row before any field is set.
    m_商品ID = Integer.valueOf(arr[0]);
    m_商品编号 = arr[1];
    m_商品名称 = arr[2];
    m_商品简名 = arr[3];
    m_商品拼音码 = arr[4];
    m_条码 = arr[5];
    m_单位 = arr[6];
    m_零售价 = arr[7];
    m_品牌 = arr[8];
    m_规格型号 = arr[9];
    m_颜色 = arr[10];
    // Index 11 is skipped and m_类别 comes from arr[12], so the array needs at least 13 elements; a
    // 12-element row throws ArrayIndexOutOfBoundsException here after the other fields are already
    // set.
    m_类别 = arr[12];

  }

  // Accessor商品ID
  public Integer get商品ID() {
    return m_商品ID;
  }
  /**
   * The parameter shadows the field, so this. is needed for the assignment.
   */
  public void set商品ID(Integer m_商品ID) {
    this.m_商品ID = m_商品ID;
  }


  // Accessor商品编号
  public String get商品编号() {
    return m_商品编号;
  }
  public void set商品编号(String value) {
    m_商品编号 = value;
  }


  // Accessor商品名称
  public String get商品名称() {
    return m_商品名称;
  }
  public void set商品名称(String value) {
    m_商品名称 = value;
  }


  // Accessor商品简名
  public String get商品简名() {
    return m_商品简名;
  }
  public void set商品简名(String value) {
    m_商品简名 = value;
  }


  // Accessor商品拼音码
  public String get商品拼音码() {
    return m_商品拼音码;
  }
  public void set商品拼音码(String value) {
    m_商品拼音码 = value;
  }


  // Accessor条码
  public String get条码() {
    return m_条码;
  }
  public void set条码(String value) {
    m_条码 = value;
  }


  // Accessor单位
  public String get单位() {
    return m_单位;
  }
  public void set单位(String value) {
    m_单位 = value;
  }


  // Accessor零售价
  public String get零售价() {
    return m_零售价;
  }
  public void set零售价(String value) {
    m_零售价 = value;
  }


  // Accessor品牌
  public String get品牌() {
    return m_品牌;
  }
  public void set品牌(String value) {
    m_品牌 = value;
  }


  // Accessor规格型号
  public String get规格型号() {
    return m_规格型号;
  }
  public void set规格型号(String value) {
    m_规格型号 = value;
  }


  // Accessor颜色
  public String get颜色() {
    return m_颜色;
  }
  public void set颜色(String value) {
    m_颜色 = value;
  }


  // Accessor类别
  public String get类别() {
    return m_类别;
  }
  public void set类别(String value) {
    m_类别 = value;
  }


}
