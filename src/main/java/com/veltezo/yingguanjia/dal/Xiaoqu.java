package com.veltezo.yingguanjia.dal;

/**
 * table:P_B_小区
 */
public class Xiaoqu {
  private Integer m_小区ID;
  private String m_小区名称;
  /**
   * Only the name has a getter, so the ID and unit are read only inside this class.
   */
  private Integer m_单位ID;


  /**
   * The int arguments mean neither ID can be null.
   */
  public Xiaoqu(int id, String name, int unitID) {
    m_小区ID = id;
    m_小区名称 = name;
    m_单位ID = unitID;
  }

  /**
   * Reads ID, name and unit from one P_B_小区 record.
   */
  public Xiaoqu(String[] arr) {
    m_小区ID = Integer.valueOf(arr[0]);
    m_小区名称 = arr[1];
    m_单位ID = Integer.valueOf(arr[2]);
  }


  // Accessor小区名称
  public String getName() {
    return m_小区名称;
  }


}
