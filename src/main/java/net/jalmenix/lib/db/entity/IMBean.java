/*
 * Maps a chat user's id, display name and portrait URI to the ORMLite table table_person_name,
 * keyed by rUserId, and also carries a conversation type that lives only in memory.
 */
package net.jalmenix.lib.db.entity;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import io.rong.imlib.model.Conversation;

import java.io.Serializable;

@DatabaseTable(tableName = "table_person_name")
public class IMBean implements Serializable {
	
	@DatabaseField(id=true, columnName="rUserId")
	private String rUserId = "";
	
	@DatabaseField(columnName="name")
	private String name = "";
	
	@DatabaseField(columnName="portraitUri")
	private String portraitUri = "";
	
	/**
	 * This field has no DatabaseField annotation, so it is never stored. A bean read back from the
	 * table has it null until setConversationType is called.
	 */
	private Conversation.ConversationType conversationType;
	
	
	public IMBean(){
		
	}
	
	/**
	 * The rUserId given here is the primary key, so it picks out the row this bean stands for.
	 */
	public IMBean(String rUserId,String name,String portraitUri){		
		this.rUserId=rUserId;
		this.name=name;
		this.portraitUri=portraitUri;
	}
	
	public Conversation.ConversationType getConversationType() {
		return conversationType;
	}
	
	public void setConversationType(Conversation.ConversationType conversationType) {
		this.conversationType = conversationType;
	}
	
	public String getPortraitUri() {
		return portraitUri;
	}
	
	public void setPortraitUri(String portraitUri) {
		this.portraitUri = portraitUri;
	}
	
	public String getName() {
		return name;
	}
	
	public void setName(String name) {
		this.name = name;
	}
	
	public String getrUserId() {
		return rUserId;
	}
	
	public void setrUserId(String rUserId) {
		this.rUserId = rUserId;
	}
	
	
	
}
