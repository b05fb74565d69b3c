/*
 * Persists a saved chat message as a row of the ORMLite table tb_save_msg: its date, text, sender
 * id, mobile and name, under an integer key generated by the database. Neither argument
 * constructor sets the key. The no-argument constructor is the one ORMLite uses to build objects
 * when it reads rows back.
 */
package net.jalmenix.lib.db.entity;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;

@DatabaseTable(tableName = "tb_save_msg")
public class SaveMsgBean implements Serializable{
	
	/**
	 * Stays 0 until the row is inserted, when ORMLite fills in the generated value. The field has
	 * no setter.
	 */
	@DatabaseField(generatedId=true)
	private int favoriteId;
	
	@DatabaseField(columnName="favoriteDate")
	private String favoriteDate;
	
	@DatabaseField(columnName="favoriteMsg")
	private String favoriteMsg;
	
	@DatabaseField(columnName="favoriteUserId")
	private String favoriteUserId;
	
	@DatabaseField(columnName="favoriteUserMobile")
	private String favoriteUserMobile;
	
	@DatabaseField(columnName="favoriteName")
	private String favoriteName;
	
	public SaveMsgBean(){
		
	}
	
	  /**
	   * Leaves favoriteName null. Use the five-argument constructor or setFavoriteName when a name
	   * is known.
	   */
	  public SaveMsgBean(String favoriteDate, String favoriteMsg, String favoriteUserId,
			String favoriteUserMobile) {
		this.favoriteDate = favoriteDate;
		this.favoriteMsg = favoriteMsg;
		this.favoriteUserId = favoriteUserId;
		this.favoriteUserMobile = favoriteUserMobile;
	}
	
	/**
	 * Takes the name first, then the same four values in the same order as the shorter
	 * constructor.
	 */
	public SaveMsgBean(String favoriteName,String favoriteDate, String favoriteMsg, String favoriteUserId, 
			String favoriteUserMobile) {
		this.favoriteName = favoriteName;
		this.favoriteDate = favoriteDate;
		this.favoriteMsg = favoriteMsg;
		this.favoriteUserId = favoriteUserId;
		this.favoriteUserMobile = favoriteUserMobile;
	}
	
	public String getFavoriteName() {
		return favoriteName;
	}
	
	public void setFavoriteName(String favoriteName) {
		this.favoriteName = favoriteName;
	}
	
	public String getFavoriteDate() {
		return favoriteDate;
	}
	
	public String getFavoriteMsg() {
		return favoriteMsg;
	}
	
	public String getFavoriteUserId() {
		return favoriteUserId;
	}
	
	public String getFavoriteUserMobile() {
		return favoriteUserMobile;
	}
	
	public void setFavoriteDate(String favoriteDate) {
		this.favoriteDate = favoriteDate;
	}
	
	public void setFavoriteMsg(String favoriteMsg) {
		this.favoriteMsg = favoriteMsg;
	}
	
	public void setFavoriteUserId(String favoriteUserId) {
		this.favoriteUserId = favoriteUserId;
	}
	
	public void setFavoriteUserMobile(String favoriteUserMobile) {
		this.favoriteUserMobile = favoriteUserMobile;
	}
	
}
