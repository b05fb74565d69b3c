/*
 * Represents a province row from the ORMLite table pro and keeps a static list of all provinces,
 * filled on first use and shared by the lookups by proId. getProvinces loads the list once through
 * YWDictDBHelper. On every call it also clears isChosen on each cached object, so callers get the
 * shared instances reset for a new selection. getProshortName loads the list when it is null, but
 * getProName does not, so getProName finds a name only after one of the others has filled the
 * cache.
 */
package net.jalmenix.lib.db.entity;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;
import java.util.List;

import net.jalmenix.base.BaseApplication;
import net.jalmenix.lib.db.dao.YWDictDBHelper;
import net.jalmenix.lib.log.LogUtils;
import net.jalmenix.lib.util2.FormatUtil;

/**
 *	省份
 * 
 */
@DatabaseTable(tableName = "pro")
public class Province implements Serializable {

	@DatabaseField(columnName = "proId")
	String proId;

	@DatabaseField(columnName = "name")
	String name;

	@DatabaseField(columnName = "shortName")
	String shortName;

	/**
	 * Not a database column: a selection flag kept on the shared cached objects.
	 */
	private boolean isChosen;

	/**
	 * Once set, the list is never reloaded. It stays null if the query throws, so the next
	 * getProvinces call tries the query again.
	 */
	private static List<Province> provinces;

	public static String getProName(String proId) {
		String name = "";
		try {
			if(!FormatUtil.isEmpty2(provinces)){
				for (int i = 0; i < provinces.size(); i++) {
					if (provinces.get(i).getProId().equals(proId)) {
						name = provinces.get(i).getName();
						break;
					}
				}
			}
		} catch (Exception e) {
			LogUtils.logException(e);
		}
		return name;
	}

	public static String getProshortName(String proId) {
		String name = "";
		try {
			if (provinces == null) getProvinces();
			if (!FormatUtil.isEmpty2(provinces)) {
				for (int i = 0; i < provinces.size(); i++) {
					if (provinces.get(i).getProId().equals(proId)) {
						name = provinces.get(i).getShortName();
						break;
					}
				}
			}
		} catch (Exception e) {
			LogUtils.logException(e);
		}
		return name;
	}

	public static List<Province> getProvinces() {

		if (provinces == null) {
			try {
				provinces = YWDictDBHelper.getInstance(BaseApplication.getApplication()).getDao(Province.class).queryBuilder().query();
			} catch (Exception e) {
				LogUtils.logException(e);
			}
		}

		if (provinces != null) {
			for (Province p : provinces) {
				p.setChosen(false);
			}
		}
		
		return provinces;
	}

	public String getName() {
		return name;
	}

	public String getProId() {
		return proId;
	}

	public String getShortName() {
		return shortName;
	}

	public boolean isChosen() {
		return isChosen;
	}

	public void setChosen(boolean isChosen) {
		this.isChosen = isChosen;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setProId(String proId) {
		this.proId = proId;
	}

	public void setShortName(String shortName) {
		this.shortName = shortName;
	}
}
