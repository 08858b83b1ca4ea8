/*
 * Defines the serializable packet model: a packet with channel, sequence, header, a body of chat
 * messages, metadata for receipts and pull requests, and a result. Its main path is
 * ChatMessage.convertToNewUMessage, which turns one chat message, a channel string and a header
 * into a Message2, deriving list type, owner id, medias, sender and receiver. MemberInfo and
 * MediaItem convert to and from Message2's user and media types. Every class that extends
 * BaseMessage inherits its extra-parameter map, and the conversion reads keys such as
 * classic_code, trigger and thumbnails_url from it.
 */
package com.brarano.app.logic.message;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.brarano.app.core.MeowApp;
import com.brarano.app.logic.request.MessageAttach;

import java.io.Serializable;

public class MessagePacket extends BaseMessage {
	private static final long serialVersionUID = -1082117075089116047L;
	public byte channel;
	public long seq;
	public MessageHeader header;
	public MessageBody body;
	public MessageMeta meta;
	public ResponseResult result;
	
	/**
	 * During conversion, tag decides how type is used: a tag of 2 makes type a control type and 1
	 * a system type, and both values also feed getListType.
	 */
	public static class MessageHeader extends BaseMessage{
		private static final long serialVersionUID = 3512167413936985516L;
		public short type;
		public byte tag;
	}
	
	public static class MessageBody extends BaseMessage{
		private static final long serialVersionUID = 1679498741821436552L;
		public int size;
		public ChatMessage contents[];
	}
	
	public static class MessageMeta extends BaseMessage{
		private static final long serialVersionUID = -6352991787646528696L;
		public Receipts callback;

		public static class Receipts extends BaseMessage{

			public short type;
			public String receipts[];

		}
		
		public static class ReceiptKey extends BaseMessage{
			private static final long serialVersionUID = 1637781081673525053L;
			public short type;
			public byte   tag;
			public long   msgid;
			public String uucid;
			public String crid;
			public String gid;
			public String sender_id;
			public String receiver_id;
		}
		
		public static class PullRequest extends BaseMessage{
			private static final long serialVersionUID = -7917265102852122111L;
			public long startid;
			public long endid;
			public String gid;
			public String crid;
			public String uid;
			public short type;
			public byte tag;
			public String direct;
			public long pullId;
			
			/**
			 * Transient, so Java serialization and Gson with default settings skip it; a
			 * deserialized request starts with false.
			 */
			public transient boolean isPulling;
			
			/**
			 * Copies only the fields listed below. The copy starts with isPulling false and has no
			 * attach or extra_params from the source, and null input gives null.
			 */
			public static PullRequest createFromOther(PullRequest other){
				if(other == null){
					return null;
				}
				
				PullRequest curr = new PullRequest();
				curr.tag = other.tag;
				curr.type = other.type;
				curr.startid = other.startid;
				curr.endid = other.endid;
				curr.gid = other.gid;
				curr.crid = other.crid;
				curr.uid = other.uid;
				curr.direct = other.direct;
				curr.pullId = other.pullId;
				
				return curr;
			}
		}
	}
	
	public static class ChatMessage extends BaseMessage{
		private static final long serialVersionUID = 7985391511940530049L;
		public long msgid;
		public String uucid;
		public long timeline;
		public MemberInfo sender, receiver;
		public MediaItem medias[];
		
		public byte unavailable;
		
		public byte type;
		
		public static class TriggerInfo implements Serializable {
			private static final long serialVersionUID = 5498673503920689123L;
			public String uid;
			public String nick_name;
			public String avatar_url;
			public String birthday;
			public String gender;
		}
		
		/**
		 * Channels "2" and "3" always give 3. Channels "4" and "5" give 3 for tag 0 and type 0, 2
		 * for tag 1 and type 0, and 1 for tag 0 and type 101. Channel "1" returns type itself for
		 * 10 or 101 to 111. Any other combination on channels 1, 4 and 5 gives -1, and an unknown
		 * channel such as "6" gives 0. Example: ("1", 105, 0) gives 105, and ("4", 0, 2) gives -1.
		 */
		public static int getListType(String channelId,int type,int tag){
			if(channelId.equals("2") || channelId.equals("3")){
				return 3;
			}else if(channelId.equals("4") || channelId.equals("5")){
				if(tag == 0 && type == 0){
					return 3;
				}else if(1 == tag && type == 0){
					return 2;
				}else if(tag == 0 && 101 == type){
					return 1;
				}
				return -1;
			}else if(channelId.equals("1")){
				if(type == 10){
					return type;
				}else if(type >= 101 && type <= 111){
					return type;
				}
				return -1;
			}
			
			return 0;
		}
		
		/**
		 * The result always has read false, status 2 and send-over status SEND_OVER_SEND_OK.
		 * Control and system types start at -1, and only the header can replace one of them.
		 */
		public Message2 convertToNewUMessage(String channel, MessageHeader header){
			Message2 newUMessage = new Message2();
			
			newUMessage.setChannelId(channel);
			newUMessage.setMsgId("" + this.msgid);
			newUMessage.setMsgTime("" + this.timeline);
			newUMessage.setReaded(false);
			newUMessage.setStatus(2);
			newUMessage.setUucid(this.uucid);
			newUMessage.setMsgType(this.type);
			
			newUMessage.setControllType(-1);
			newUMessage.setSystemType(-1);
			newUMessage.setSendOverStatus(Message2.SEND_OVER_SEND_OK);
			
			if(null != header){
				// tag + "" gives the byte's decimal text, so a tag of 2 sets the control type and
				// 1 the system type. Any other tag leaves both at -1.
				if("2".equals(header.tag + "")){
					newUMessage.setControllType(header.type);
				}else if("1".equals(header.tag + "")){
					newUMessage.setSystemType(header.type);
				}
			}
			
			int type = -1;
			Gson gson = new Gson();
			
			// On channel "1", a non-empty classic_code extra param supplies the list-type input.
			// Example: "105" gives type 105, which getListType maps to list type 105.
			if(channel.equals("1")){
				String classic_code = this.getExtraParam("classic_code");
				if(!TextUtils.isEmpty(classic_code)){
					type = Integer.parseInt(classic_code);
				}
				
				newUMessage.setFid(this.getExtraParam("fid"));
				newUMessage.setMessage_content_feed(this.getExtraParam("message_content_feed"));
				newUMessage.setResource_id(this.getExtraParam("resource_id"));
				newUMessage.setLikes(this.getExtraParam("likes"));
				newUMessage.setComments(this.getExtraParam("comments"));
				newUMessage.setVideo_type(this.getExtraParam("video_type"));
			}
			
			// Without a classic_code value, the type comes from header.type, or from 1 when there
			// is no header.
			if(type < 0){
				type = header == null ? 1 : header.type; 
			}
			
			// Example: channel "4" with header type 0 and tag 1 gives list type 2. The same
			// channel with no header uses type 1 and tag 0, which gives -1.
			newUMessage.setListType(getListType(channel, type, header == null ? 0 : header.tag));
			
			if(channel.equals("2")){
				// On channel "2", the owner is the other party. If the current app uid matches the
				// sender's uid, the receiver owns the message; otherwise the sender does.
				if((MeowApp.getInstance().getUid() + "").equals(this.sender.uid)){
					newUMessage.setOwnerId(this.receiver.uid);
				}else{
					newUMessage.setOwnerId(this.sender.uid);
				}
			}else if(channel.equals("3")){
				newUMessage.setOwnerId(this.receiver.gid);
			}else if(channel.equals("5")){
				newUMessage.setOwnerId(this.receiver.crid);
			}else{
				newUMessage.setOwnerId("");
			}
			
			//1.消息体
			if(medias != null && medias.length > 0){
				Message2.MessageMedia newMedias[] = new Message2.MessageMedia[medias.length];
				
				int i = 0;
				for(MediaItem ucImage : medias){
					// Only the first media item takes thumbnails_url and video_url from this
					// message's extras. The values are written into that MediaItem itself, so the
					// change stays in medias after the call.
					if(i == 0 && isExtraParamExsit("thumbnails_url")){
						ucImage.thumbnails_url = getExtraParam("thumbnails_url");
						ucImage.video_url = getExtraParam("video_url");
					}
					
					newMedias[i++] = ucImage.toUMedia();
				}
				
				newUMessage.setMedias(newMedias);
			}
			
			//2. 发送和接收对象
			Message2.MessageUser trigger = null;
			TriggerInfo mTrigger = null;
			if(null != extra_params){
				if(null != getExtraParam("trigger")){
					// The trigger extra param is JSON parsed by Gson into TriggerInfo. An empty or
					// null gender becomes 0, and any other value is parsed as an integer.
					mTrigger = gson.fromJson(getExtraParam("trigger"), TriggerInfo.class);
					
					if(null != mTrigger){
						trigger = new Message2.MessageUser();
						trigger.avatarId = mTrigger.avatar_url;
						trigger.gender = null == mTrigger.gender || mTrigger.gender.length() <= 0 ? 0 : Integer.parseInt(mTrigger.gender);
						trigger.nickname = mTrigger.nick_name;
						trigger.birthday = mTrigger.birthday;
						trigger.userId = mTrigger.uid; 
					}
				}
			}
			
			if(null != trigger){
				// A trigger replaces the sender on channels 1 and 3 and the receiver on channels 4
				// and 5, and the other side comes from the message's member. On any other channel,
				// a trigger leaves both sender and receiver unset.
				if(channel.equals("1") || channel.equals("3")){
					newUMessage.setSender(trigger);
					if(this.receiver != null){
						newUMessage.setReceiver(this.receiver.toUMember());
					}
				}else if(channel.equals("4") || channel.equals("5")){
					newUMessage.setReceiver(trigger);
					if(this.sender != null){
						newUMessage.setSender(this.sender.toUMember());
					}
				}
			}else{
				// With no trigger, sender and receiver are each converted from their MemberInfo
				// when present.
				if(this.sender != null){
					newUMessage.setSender(this.sender.toUMember());
				}
				
				if(this.receiver != null){
					newUMessage.setReceiver(this.receiver.toUMember());
				}
			}
			
			
			//3. 业务参数
			newUMessage.setAttach(attach);
			
			//4. 额外参数
			if(newUMessage.getType() == 0 && null != attach && null != attach.jumpui && null != attach.jumpui.arguments){
				String buyStatus = (String) attach.jumpui.arguments.get("buyed");
				// When the buyed key is present, a value of "1" sets true and anything else sets
				// false. When the key is absent, the flag is not touched.
				if(null != attach && attach.jumpui.arguments.containsKey("buyed")){
					newUMessage.setHasBuyPrivateVideo("1".equals(buyStatus) ? true : false);
				}
				
				if(attach.jumpui.arguments.containsKey("sourceType")){
					String sourceType = (String) attach.jumpui.arguments.get("sourceType");
					if("1".equals(sourceType)){
						newUMessage.setHasSavedPrivateVideo(true);
					}
				}
			}
			
			// A gender extra param on the sender overrides the sender's gender. It falls back to 0
			// when it is not an integer. It applies only when the new message has a sender.
			if(sender != null && newUMessage.getSender() != null && sender.isExtraParamExsit("gender")){
				int gender = 0;
				String strGender = sender.getExtraParam("gender");
				if(strGender != null){
					try{
						gender = Integer.parseInt(strGender);
					}catch(Exception e){
						
					}
					newUMessage.getSender().gender = gender;
				}
			}
			
			return newUMessage;
		}
	}
	
	public static class MemberInfo extends BaseMessage{
		private static final long serialVersionUID = -6124396343936590298L;
		public String uid;
		public String crid;
		public String gid;
		public String gname;
		public String nickName;
		public String gcover;
		public String tcover;
		public String avatarUrl;
		public byte   gender;
		public String birthday;
		public String role;
		public String vipStatus;
		public String countryName;
		
		/**
		 * The avatar prefers a non-empty tcover over avatarUrl. The user id prefers gid, then
		 * crid, then uid. Example: gid "" and crid "c1" give userId "c1".
		 */
		public Message2.MessageUser toUMember(){
			Message2.MessageUser nem = new Message2.MessageUser();
			
			nem.birthday = birthday;
			nem.gender = gender;
			nem.vipStatus = vipStatus;
			nem.countryName = countryName;
			//优先划取组群nname
			if(gname != null && gname.length() > 0){
				nem.nickname = gname;
			}else{
				nem.nickname = nickName;
			}
			
			if(tcover != null && tcover.length() > 0){
				nem.avatarId = tcover;
			}else{
				nem.avatarId = avatarUrl;
			}
			
			//如果为组群，那么使用组群id
			if(gid != null && gid.length() > 0){
				nem.userId = gid;
			}else if(crid != null && crid.length() > 0){
				nem.userId = crid;
			}else{
				nem.userId = uid;
			}
			
			return nem;
		}
		
		/**
		 * Fills only person-level fields and leaves gid, crid and gname untouched. A userId that
		 * came from a gid therefore lands in uid on the way back.
		 */
		public void fromUMember(Message2.MessageUser nem){
			if(nem == null){
				return;
			}
			
			avatarUrl  = nem.avatarId;
			birthday   = nem.birthday;
			gender     = (byte)nem.gender;
			nickName   = nem.nickname;
			uid        = nem.userId;
			countryName = nem.countryName;
		}
		
		/**
		 * The group name and id come from nickname and userId, mirroring toUMember's preference
		 * for gname and gid.
		 */
		public void fromUMemberWithGroup(Message2.MessageUser nem){
			if(nem == null){
				return;
			}
			
			gname  = nem.nickname;
			gid  = nem.userId;
		}
		
		/**
		 * A null input yields an empty MemberInfo, not null, because fromUMember returns early.
		 */
		public static MemberInfo createFromUMember(Message2.MessageUser nem){
			MemberInfo mi = new MemberInfo();
			mi.fromUMember(nem);
			
			return mi;
		}
	}
	
	public static class MediaItem extends BaseMessage{
		private static final long serialVersionUID = -7945006984163256518L;
		public String object_id;
		public byte   layout;
		public String title;
		public RichText text;
		public String img_url;
		public String thumbnails_url;
		public String audio_url;
		public String video_url;
		public int from_type;
		
		/**
		 * Transient, so these local paths are left out of Java serialization and default Gson
		 * output. They still travel through toUMedia and fromUMedia.
		 */
		public transient String local_video_url;
		public transient String local_audio_url;
		public transient String local_img_url;
		public transient String local_thumbnails_url;
		
		/**
		 * Copies every field one-to-one, including the transient local URLs and attach. The font
		 * color comes from the text's font_color extra param.
		 */
		public Message2.MessageMedia toUMedia(){
			Message2.MessageMedia nem = new Message2.MessageMedia();
			
			nem.audioUrl = this.audio_url;
			nem.imgUrl = this.img_url;
			nem.layout = this.layout;
			nem.objectId  = this.object_id;
			nem.thumbnailUrl = this.thumbnails_url;
			nem.title = this.title;
			nem.videoUrl = this.video_url;
			nem.attach = this.attach;
			nem.localAudioUrl = this.local_audio_url;
			nem.localThumbnailUrl = this.local_thumbnails_url;
			nem.localImgUrl = this.local_img_url;
			nem.localVideoUrl = this.local_video_url;
			
			if(this.text != null){
				nem.text = new Message2.MessageText();
				nem.text.fontColor = this.text.getExtraParam("font_color");
				nem.text.value = this.text.value;
				
				nem.text.transText = this.text.transText;
				// Applies only when the item has a non-empty audio or video URL and non-empty
				// text. Example: "tag#hi" becomes "hi", while "hi#" splits into one piece and
				// stays as it is.
				if(((this.audio_url != null && this.audio_url.length() > 0) ||
					  (this.video_url != null && this.video_url.length() > 0)) && (nem.text.value != null && nem.text.value.length() > 0)){
					// keep only the part after the last '#'
					String supText[] = nem.text.value.split("#");
					if(supText != null && supText.length > 1){
						nem.text.value = supText[supText.length-1];
					}
				}
				
				if(this.text.richs != null && this.text.richs.length > 0){
					nem.text.links = new Message2.MessageLink[this.text.richs.length];
					int i = 0;
					for(RichSegment linkPart: this.text.richs){
						Message2.MessageLink messageLink = new Message2.MessageLink();
						nem.text.links[i] = messageLink;
						
						messageLink.attach = linkPart.attach;
						messageLink.link = linkPart.link;
						// A null or empty start gives position 0; otherwise start is parsed as an
						// integer.
						messageLink.pos = linkPart.start == null || linkPart.start.length() <= 0 ? 0 : Integer.parseInt(linkPart.start);
						messageLink.text = linkPart.segment;
						messageLink.type = linkPart.type;
						i++;
					}
				}
			}
			
			return nem;
		}
		
		/**
		 * Reverse of toUMedia. nem must not be null because it is dereferenced at once, and
		 * createFromUMedia guards that case.
		 */
		public void fromUMedia(Message2.MessageMedia nem){
			this.audio_url = nem.audioUrl;
			this.img_url = nem.imgUrl;
			this.layout = nem.layout;
			this.object_id = nem.objectId;
			this.thumbnails_url = nem.thumbnailUrl;
			this.title = nem.title;
			this.video_url = nem.videoUrl;
			this.attach = nem.attach;
			this.local_audio_url = nem.localAudioUrl;
			this.local_img_url = nem.localImgUrl;
			this.local_thumbnails_url = nem.localThumbnailUrl;
			this.local_video_url = nem.localVideoUrl;
			
			if(nem.text != null){
				this.text = new RichText();
				// font_color is stored only when non-empty, so toUMedia later reads null for an
				// empty color.
				if(nem.text.fontColor != null && nem.text.fontColor.length() > 0){
					this.text.addExtraParam("font_color", nem.text.fontColor);
				}
				this.text.value = nem.text.value;
				this.text.transText = nem.text.transText;
				
				if(nem.text.links != null && nem.text.links.length > 0){
					this.text.richs = new RichSegment[nem.text.links.length];
					int i = 0;
					for(Message2.MessageLink oMessageLink: nem.text.links){
						RichSegment segment = new RichSegment();
						this.text.richs[i] = segment;
						
						segment.attach = oMessageLink.attach;
						segment.link = oMessageLink.link;
						// The position becomes text, so a link at 0 becomes "0" rather than an
						// empty start. Both parse back to 0 in toUMedia.
						segment.start = "" + oMessageLink.pos;
						segment.segment = oMessageLink.text;
						segment.type = oMessageLink.type;
						i++;
					}
				}
			}
		}
		
		/**
		 * Unlike createFromUMember, a null input returns null here.
		 */
		public static MediaItem createFromUMedia(Message2.MessageMedia nem){
			if(nem == null){
				return null;
			}
			
			MediaItem mi = new MediaItem();
			mi.fromUMedia(nem);
			
			return mi;
		}
	}
	
	public static class RichText extends BaseMessage{
		private static final long serialVersionUID = -8304893344137246447L;
		public String value;
		public String transText;
		public RichSegment richs[];
	}

	public static class RichSegment extends BaseMessage{
		private static final long serialVersionUID = 2831377152277871484L;
		public String start;
		public String segment;
		public String link;
		public int    type;
	}
	
	public static class ResponseResult implements Serializable {
		private static final long serialVersionUID = 6383188937949362041L;
		public String ret;
		public String errinfo;
		public MessageAttach attach;
	}
}
