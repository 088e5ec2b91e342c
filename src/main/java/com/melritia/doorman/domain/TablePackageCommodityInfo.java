/*
 * Bundles a list of CommodityInfo goods with two amount strings, a regular amount and a vip
 * amount. The fields are public and also have getters and setters, and the class is Serializable
 * with a fixed version id.
 */
package com.melritia.doorman.domain;

import java.io.Serializable;
import java.util.ArrayList;

public class TablePackageCommodityInfo implements Serializable {
	public static final long serialVersionUID = 1L;
	public ArrayList<CommodityInfo> goods;
	/**
	 * Both amounts are Strings, not numbers, so any sum or comparison requires the caller to parse
	 * them first.
	 */
	public String amount;
	public String vipAmount;

	public TablePackageCommodityInfo(ArrayList<CommodityInfo> goods, String amount, String vipAmount) {
		this.goods = goods;
		this.amount = amount;
		this.vipAmount = vipAmount;
	}

	public String getAmount() {
		return amount;
	}

	public ArrayList<CommodityInfo> getGoods() {
		return goods;
	}

	public String getVipAmount() {
		return vipAmount;
	}

	public void setAmount(String amount) {
		this.amount = amount;
	}

	public void setGoods(ArrayList<CommodityInfo> goods) {
		this.goods = goods;
	}

	public void setVipAmount(String vipAmount) {
		this.vipAmount = vipAmount;
	}

	@Override
	public String toString() {
		return "TablePackageCommodityInfo{" +
				"goods=" + goods +
				", amount='" + amount + '\'' +
				", vipAmount='" + vipAmount + '\'' +
				'}';
	}
}
