/*
 * Holds one user's profile, with its fields on the object itself and the result status inherited
 * from BaseResult. Besides plain text fields it carries a Picture with eight fixed photo slots,
 * each a Pic holding one URL. Every field stays null until set, so readers must check before use.
 */
package com.brarolor.bean;

/**
 * 个人资料（字段直接在根上）
 */
public class PersonData extends BaseResult {

	private String uname;
	private String portrait;
	/**
	 * 1 男 2 女
	 */
	private String sex;
	/**
	 * 省ID
	 */
	private String province;
	/**
	 * 市ID
	 */
	private String city;
	/**
	 * provinceName, cityName and areaName are kept apart from the province and city values, so
	 * changing one never updates the other; there is no area ID field, only areaName.
	 */
	private String provinceName;
	private String cityName;
	private String areaName;
	/**
	 * birthDate is text, not a date type, and no format is checked here.
	 */
	private String birthDate;
	private String personalized_signature;
	private String intro;
	private String name;
	private String address;
	/**
	 * mobile is text, so leading zeros or a plus sign survive unchanged; no format check is made.
	 */
	private String mobile;
	/**
	 * Null when no pictures were set; even when present, any slot inside may still be null.
	 */
	private Picture picture;

	public String getUname() {
		return uname;
	}

	public void setUname(String uname) {
		this.uname = uname;
	}

	public String getPortrait() {
		return portrait;
	}

	public void setPortrait(String portrait) {
		this.portrait = portrait;
	}

	public String getSex() {
		return sex;
	}

	public void setSex(String sex) {
		this.sex = sex;
	}

	public String getProvince() {
		return province;
	}

	public void setProvince(String province) {
		this.province = province;
	}

	public String getCity() {
		return city;
	}

	public void setCity(String city) {
		this.city = city;
	}

	public String getProvinceName() {
		return provinceName;
	}

	public void setProvinceName(String provinceName) {
		this.provinceName = provinceName;
	}

	public String getCityName() {
		return cityName;
	}

	public void setCityName(String cityName) {
		this.cityName = cityName;
	}

	public String getAreaName() {
		return areaName;
	}

	public void setAreaName(String areaName) {
		this.areaName = areaName;
	}

	public String getBirthDate() {
		return birthDate;
	}

	public void setBirthDate(String birthDate) {
		this.birthDate = birthDate;
	}

	public String getPersonalized_signature() {
		return personalized_signature;
	}

	public void setPersonalized_signature(String personalized_signature) {
		this.personalized_signature = personalized_signature;
	}

	public String getIntro() {
		return intro;
	}

	public void setIntro(String intro) {
		this.intro = intro;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public String getMobile() {
		return mobile;
	}

	public void setMobile(String mobile) {
		this.mobile = mobile;
	}

	public Picture getPicture() {
		return picture;
	}

	public void setPicture(Picture picture) {
		this.picture = picture;
	}

	/**
	 * The slots are separate fields, not a list, so code that walks them must call getSort1
	 * through getSort8 one by one, and a ninth slot would need a new field with its own getter and
	 * setter.
	 */
	public static class Picture {

		private Pic sort1;
		private Pic sort2;
		private Pic sort3;
		private Pic sort4;
		private Pic sort5;
		private Pic sort6;
		private Pic sort7;
		private Pic sort8;

		public Pic getSort1() {
			return sort1;
		}

		public void setSort1(Pic sort1) {
			this.sort1 = sort1;
		}

		public Pic getSort2() {
			return sort2;
		}

		public void setSort2(Pic sort2) {
			this.sort2 = sort2;
		}

		public Pic getSort3() {
			return sort3;
		}

		public void setSort3(Pic sort3) {
			this.sort3 = sort3;
		}

		public Pic getSort4() {
			return sort4;
		}

		public void setSort4(Pic sort4) {
			this.sort4 = sort4;
		}

		public Pic getSort5() {
			return sort5;
		}

		public void setSort5(Pic sort5) {
			this.sort5 = sort5;
		}

		public Pic getSort6() {
			return sort6;
		}

		public void setSort6(Pic sort6) {
			this.sort6 = sort6;
		}

		public Pic getSort7() {
			return sort7;
		}

		public void setSort7(Pic sort7) {
			this.sort7 = sort7;
		}

		public Pic getSort8() {
			return sort8;
		}

		public void setSort8(Pic sort8) {
			this.sort8 = sort8;
		}

	}

	/**
	 * One slot's photo; picUrl is null until set.
	 */
	public static class Pic {

		private String picUrl;

		public String getPicUrl() {
			return picUrl;
		}

		public void setPicUrl(String picUrl) {
			this.picUrl = picUrl;
		}

	}

}
