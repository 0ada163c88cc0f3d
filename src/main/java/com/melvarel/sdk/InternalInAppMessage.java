/*
 * Holds an in-app message built from server JSON and stored through Java externalization. The JSON
 * constructor accepts either a wrapper object with an sm member or the message object itself.
 * fillFromJson maps its keys onto the inherited and local fields, using Gson for nested arrays and
 * maps. writeExternal writes a fixed field order led by formatVersion, and readExternal reads the
 * same order, skipping later field groups when the stored version is older. The no-argument
 * constructor sets the defaults that such skipped fields keep.
 */
package com.melvarel.sdk;

import java.io.Externalizable;
import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;
import java.util.Hashtable;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import org.json.JSONException;
import org.json.JSONObject;

class InternalInAppMessage extends BaseMessage implements Externalizable {
	/**
	 * Written first by writeExternal; readExternal compares the stored value with 3.4 and 4.5 to
	 * decide which trailing field groups are present.
	 */
	public final double formatVersion;
	public SMNotificationButton[] buttons;
	public long receptionDate;
	public SMMessageType messageType;
	public SMMapMarker[] markers;
	public long creationDate;
	public long expirationDate;
	
	public String profile;
	public String metadata;
	public String[] tags;
	
	public InternalInAppMessage(String jsonString) {
		super();
		this.formatVersion = 4.5;
		this.buttons = null;
		this.receptionDate = 0L;
		this.markers = null;
		this.creationDate = 0L;
		this.expirationDate = 0L;
		this.profile = "";
		this.metadata = "";
		this.tags = null;
		
		init(jsonString);
		// Set after init, so the logical type is in place even when parsing failed and was only
		// logged.
		this.type = LogicalType.inAppMessage;
	}
	
	/**
	 * Externalizable needs a public no-argument constructor; readExternal then fills the fields,
	 * and any group missing from an older stream keeps these defaults.
	 */
	public InternalInAppMessage() {
		this.formatVersion = 4.5;
		this.buttons = null;
		this.receptionDate = 0L;
		this.markers = null;
		this.creationDate = 0L;
		this.expirationDate = 0L;
		this.profile = "";
		this.metadata = "";
		this.tags = null;
	}
		
	private void init(String jsonString) {
		try {
			JSONObject jsonObject = new JSONObject(jsonString);
			// A null or missing sm key means the message keys are at the top level.
			JSONObject childObject = jsonObject.isNull("sm") ? jsonObject : jsonObject.getJSONObject("sm");
			this.fillFromJson(childObject);
		} catch(Exception e) {
			// Parse errors are only logged, so the fields stay at their defaults or are only
			// partly filled.
			SMLog.e("SM_SDK", e.getMessage(), e);
		}
	}
	
	public final void fillFromJson(JSONObject jsonObject) throws JSONException {
		Gson gson = new Gson();
		
		// The title key goes to uid, body to subject, and id to campaignId.
		if(!jsonObject.isNull("title")) {
			this.uid = jsonObject.getString("title");
		}
		
		if(!jsonObject.isNull("body")) {
			String bodyString = jsonObject.getString("body");
			
			if(!bodyString.isEmpty()) {
				if(!jsonObject.isNull("type") && jsonObject.get("type") instanceof Integer) {
					int type = jsonObject.getInt("type");
					// type 4: the body holds the map markers and is then cleared
					if(type == 4) {
						this.markers = (SMMapMarker[])gson.fromJson(bodyString, SMMapMarker[].class);
						bodyString = "";
					}
				}
			}
			
			this.subject = bodyString;
		}
		
		if(!jsonObject.isNull("id")) {
			this.campaignId = jsonObject.getString("id");
		}
		
		if(!jsonObject.isNull("type")) {
			this.messageType = (SMMessageType)gson.fromJson(jsonObject.get("type").toString(), SMMessageType.class);
		}
		
		if(!jsonObject.isNull("data")) {
			String dataString = jsonObject.get("data").toString();
			if(!dataString.equals("")) {
				this.properties = (Hashtable<String, String>)gson.fromJson(dataString,
					new TypeToken<Hashtable<String, String>>() {
				}.getType());
			}
		}
		
		// When both keys are present, links takes precedence over btn.
		if(!jsonObject.isNull("btn") || !jsonObject.isNull("links")) {
			String buttonsString = (!jsonObject.isNull("links") ?
				jsonObject.get("links") : jsonObject.get("btn")).toString();
			
			if(!buttonsString.equals("")) {
				this.buttons = (SMNotificationButton[])gson.fromJson(buttonsString, SMNotificationButton[].class);
			}
		}
		
		if(!jsonObject.isNull("creation")) {
			// A Long value is used as is; any other value is cast to String and converted by
			// parseTimestamp.
			Object creationDateObject = jsonObject.get("creation");
			if(creationDateObject instanceof Long) {
				this.creationDate = (Long)creationDateObject;
			} else {
				this.creationDate = parseTimestamp((String)creationDateObject);
			}
		}
		
		if(!jsonObject.isNull("expiration")) {
			Object expirationDateObject = jsonObject.get("expiration");
			if(expirationDateObject instanceof Long) {
				this.expirationDate = (Long)expirationDateObject;
			} else {
				this.expirationDate = parseTimestamp((String)expirationDateObject);
			}
		}
		
		if(!jsonObject.isNull("context")) {
			JSONObject contextObject = jsonObject.getJSONObject("context");
			if(!contextObject.isNull("metadata")) {
				this.metadata = contextObject.getString("metadata");
			}
			if(!contextObject.isNull("tags")) {
				String tagsString = contextObject.get("tags").toString();
				if(!tagsString.equals("")) {
					this.tags = (String[])gson.fromJson(tagsString, String[].class);
				}
			}
			if(!contextObject.isNull("profile")) {
				this.profile = contextObject.getString("profile");
			}
		}
	}
	
	public long getCreationDate() {
		return this.creationDate;
	}
	
	public long getExpirationDate() {
		return this.expirationDate;
	}
	
	public long getReceptionDate() {
		return this.receptionDate;
	}
	
	@Override
	public void readExternal(ObjectInput in) throws IOException, ClassNotFoundException {
		// The stored version goes into a local, so the final field keeps 4.5 and rewriting the
		// object always uses the full layout. For example, a stream written at 3.4 supplies
		// markers and both dates, while profile, metadata and tags keep the no-argument
		// constructor's defaults.
		double formatVersion = (Double)in.readObject();
		this.uid = (String)in.readObject();
		this.subject = (String)in.readObject();
		this.campaignId = (String)in.readObject();
		this.messageType = (SMMessageType)in.readObject();
		this.receptionDate = ((Long)in.readObject()).longValue();
		this.buttons = (SMNotificationButton[])in.readObject();
		this.properties = (Hashtable)in.readObject();
		this.type = (BaseMessage.LogicalType)in.readObject();
		if (formatVersion >= 3.4) {
			this.markers = (SMMapMarker[])in.readObject();
			this.creationDate = ((Long)in.readObject()).longValue();
			this.expirationDate = ((Long)in.readObject()).longValue();
		}

		if (formatVersion >= 4.5) {
			this.profile = (String)in.readObject();
			this.metadata = (String)in.readObject();
			this.tags = (String[])in.readObject();
		}
	}
	
	@Override
	public void writeExternal(ObjectOutput out) throws IOException {
		// This order must match readExternal exactly; fields from later formats sit at the end, in
		// line with the version checks there.
		out.writeObject(this.formatVersion);
		out.writeObject(this.uid);
		out.writeObject(this.subject);
		out.writeObject(this.campaignId);
		out.writeObject(this.messageType);
		out.writeObject(this.receptionDate);
		out.writeObject(this.buttons);
		out.writeObject(this.properties);
		out.writeObject(this.type);
		out.writeObject(this.markers);
		out.writeObject(this.creationDate);
		out.writeObject(this.expirationDate);
		out.writeObject(this.profile);
		out.writeObject(this.metadata);
		out.writeObject(this.tags);
	}
}
