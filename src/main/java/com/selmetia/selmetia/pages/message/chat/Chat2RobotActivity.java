/*
 * Shows a chat with a robot. It loads the stored conversation into a RecyclerView with time rows
 * placed between messages, and lets the user send new messages whose replies are added as they
 * arrive. Rows are typed by holder class: MessageWithType entries go to MessageSendHolder or
 * MessageReceivedHolder, and Date entries go to TimeHolder. initViewBeforeDataIntent uses rvRobot,
 * so bindView must run before it, and the send handler relies on adapter being set before any
 * click. Received rows of types 3, 4 and 5 get a coloured link and open a web page or KllActivity
 * when tapped.
 */
package com.selmetia.selmetia.pages.message.chat;

import android.content.Intent;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.selmetia.selmetia.R;
import com.selmetia.selmetia.api.API;
import com.selmetia.selmetia.api.bean.message.RobotMessageBean;
import com.selmetia.selmetia.api.server.MessageServer;
import com.selmetia.selmetia.app.common.WebViewActivity;
import com.selmetia.selmetia.base.activity.SelmeTiaActivity;
import com.selmetia.selmetia.base.activity.SelmeTiaConstantActivity;
import com.selmetia.selmetia.base.application.Session;
import com.selmetia.selmetia.common.dialog.CommonBottomListDialog;
import com.selmetia.selmetia.common.view.recyler.adapter.CommonRecyclerAdapter;
import com.selmetia.selmetia.pages.message.kll.KllActivity;
import com.selmetia.selmetia.pages.message.kll.KllActivityDialogParcel;
import com.selmetia.selmetia.tools.image.ImageRequest;
import com.selmetia.selmetia.view.PBEditText;
import com.selmetia.selmetia.view.PBImageView;
import com.selmetia.selmetia.view.PBTextView;
import com.vivo.push.g.c$$ExternalSyntheticOutline0;

import component.ui.widget.toolbar.ToolbarView;
import component.ui.widget.toolbar.ToolbarView$Menu;
import component.utilities.date.DateUtils2;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.socket.parseqs.ParseQS;

import org.dranetix.openid.a;

import java.util.Date;
import java.util.List;

public class Chat2RobotActivity extends
         SelmeTiaActivity
{
    /**
     * These fields are public because Chat2RobotActivity$$ExternalSyntheticLambda0 reads and
     * writes them directly.
     */
    public         RecyclerView         rvRobot;
    public         PBEditText           etRobot;
    /**
     * Created in initViewBeforeDataIntent, and null until then.
     */
    public         CommonRecyclerAdapter adapter        ;
    /**
     * Stays true until the first send on this screen, which adds a time row and clears it; loading
     * history never changes it.
     */
    public               boolean          showTimeFlag=true;

    @Override
    public void bindView()
    {
        rvRobot   = findViewById( R.id.rv_robot     );
        etRobot   = findViewById( R.id.et_robot     );
        PBTextView etRobotSent = findViewById( R.id.tv_robot_sent );
        // Empty input is rejected before anything is added to the list.
        etRobotSent.setOnClickListener( view ->{
            if ( TextUtils.isEmpty( etRobot.getText()
                                           .toString() ) ){
                a.show( "请输入内容" );
            } else {
                if(showTimeFlag){
                    adapter.add( TimeHolder.class , new Date() );
                    showTimeFlag=false;
                }
                String inputText=etRobot.getText()
                                        .toString();
                adapter.add( MessageSendHolder.class ,
                             new MessageWithType( inputText , 1 ) );
                // The field is cleared after inputText was taken, so the request below still sends
                // the typed text.
                etRobot.setText( "" );
                rvRobot.smoothScrollToPosition(
                        adapter.getDataCount() - 1 );

                // One request is made per send. The reply is added on the main thread, and errors
                // are only printed, so a failed request adds no row.
                API.ask( MessageServer.class )
                   .sentMsg2Robot(inputText)
                   .observeOn( AndroidSchedulers.mainThread() )
                   .subscribe( data -> {
                       adapter.add( MessageReceivedHolder.class ,
                                    new MessageWithType( data.getContent()
                                                             , data.getMsg_type() ) );
                       rvRobot.smoothScrollToPosition(
                               adapter.getDataCount() - 1 );
                   } , Throwable::printStackTrace );
            }
        } );
    }

    @Override
    public int getLayoutRes()
    {
        return R.layout.activity_chat2robot;
    }

    @Override
    public void initViewBeforeDataIntent()
    {
        // The adapter must exist before the history callback or any send uses it.
        adapter = new CommonRecyclerAdapter( this );
        rvRobot.setLayoutManager( new LinearLayoutManager( this ) );
        rvRobot.setAdapter( adapter );

        API.ask( MessageServer.class )
           .getHistoryOfRobot()
           .observeOn( AndroidSchedulers.mainThread() )
           .subscribe( list -> {
               Date lastTime;
               Date current;
               // An empty history leaves the adapter untouched, adding no time row and not
               // clearing it.
               if ( list.isEmpty() ) {
                   return;
               }
               current = DateUtils2.parse( list.get( 0 )
                                               .getCreate_time() );
               lastTime = current;
               adapter.beginTransaction();
               // Clearing drops anything already shown, such as a message sent before the history
               // arrived.
               adapter.clear();
               // The first message's time always heads the list, and lastTime starts at it so the
               // loop compares later messages against it.
               adapter.add( TimeHolder.class , current );
               for ( RobotMessageBean i : list ) {
                   Date currentTime = DateUtils2.parse(
                           i.getCreate_time() );
                   // tag compares today with lastTime, not two messages with each other; when it
                   // is 0 the ten-minute rule applies, otherwise the new-day rule applies.
                   int tag = DateUtils2.offsetOfDay(
                           java.util.Calendar.getInstance() ,
                           DateUtils2.parseToCalendar( lastTime ) );
                   if ( tag == 0 ) {
                       // Example, all today: with lastTime at 10:00, a message at 10:11 is 11
                       // minutes later, so a row is added and lastTime becomes 10:11; a message at
                       // 10:15 is 4 minutes later and adds none. A gap of exactly 10 adds none.
                       if(DateUtils2.distance(currentTime.getTime(),lastTime.getTime() , DateUtils2.Unit.MINUTE)>10){
                           adapter.add(TimeHolder.class,currentTime);
                           lastTime = currentTime;
                       }
                   } else {
                       // For older messages a row is added only when the message falls on a
                       // different calendar day from lastTime, so messages from the same past day
                       // share one row.
                       if ( DateUtils2.offsetOfDay( DateUtils2.parseToCalendar(currentTime),DateUtils2.parseToCalendar(lastTime) )!=
                            0 ) {
                           adapter.add(TimeHolder.class,currentTime);
                           lastTime = currentTime;
                       }
                   }
                   // Any type other than "user", including null, is shown as a robot reply.
                   boolean isUser = "user".equals( i.getType() );
                   adapter.add(
                           isUser ? MessageSendHolder.class
                                 : MessageReceivedHolder.class ,
                           new MessageWithType( i.getContent()
                                                     .getText() ,
                                                i.getMsg_type() ) );
               }
               adapter.commitTransaction();
               // After a bulk load the list jumps to the last row without animation.
               rvRobot.scrollToPosition( adapter.getDataCount() - 1 );
           } , Throwable::printStackTrace );
    }

    @Override
    public void onCreateOptionsMenu( ToolbarView$Menu menu )
    {
        super.onCreateOptionsMenu( menu );
        menu.right( SelmeTiaConstantActivity.OPTION_ITEM_RIGHT_1 ,
                    R.string.icon_ellipsis_1 );
    }

    @Override
    public void onOptionsItemSelected( int itemId )
    {
        super.onOptionsItemSelected( itemId );
        if ( itemId == SelmeTiaConstantActivity.OPTION_ITEM_RIGHT_1 ) {
            // Opens a bottom list with a single "举报" entry; the byte 6 is passed to
            // KllActivityDialogParcel as it stands.
            CommonBottomListDialog.show( getSupportFragmentManager() ,
                                         new KllActivityDialogParcel(
                                                 this ,
                                                 new String[]{
                                                         "举报"
                                                 } ,
                                                 (byte) 6 ) );
        }
    }

    @Override
    public String getActivityTitle()
    {
        return "机器人小A";
    }

    /**
     * Payload for both message holders: content is the text and type chooses the receive-side
     * link. Sent messages use type 1, which falls to plain text.
     */
    public static final class MessageWithType
    {
        public final  String content;
        public final  int    type   ;

        public MessageWithType( String content , int type )
        {
            this.content = content;
            this.type = type;
        }
    }

    public class MessageReceivedHolder extends CommonRecyclerAdapter.Holder<MessageWithType>
    {
        private PBImageView ivAvatar;
        private TextView    tvText  ;

        public MessageReceivedHolder( ViewGroup container )
        {
            super( container ,
                   R.layout.chat_item_robot_text_receive );
        }

        @Override
        public void bindView( View view )
        {
            super.bindView( view );
            ivAvatar = view.findViewById( R.id.iv_avatar );
            tvText = view.findViewById( R.id.tv_text );
        }

        @Override
        public void bindData( int position ,
                              MessageWithType type )
        {
            // Types 3, 4 and 5 add an underlined coloured label through Html.fromHtml; any other
            // type sets content as plain text, so markup in it is shown literally.
            String text = type.content;
            switch ( type.type ) {
                case 3:
                    tvText.setText( Html.fromHtml( text + " <font " +
                                                   "color=#80D8FF><u>前往开通></u></font color>" ) );
                    break;
                case 4:
                    tvText.setText( Html.fromHtml( text + " <font " +
                                                   "color=#80D8FF><u>前往设置></u></font color>" ) );
                    break;
                case 5:
                    tvText.setText( Html.fromHtml( text + " <font " +
                                                   "color=#80D8FF><u>人工客服></u></font color>" ) );
                    break;
                default:
                    tvText.setText( text );
            }
            // The listener is set again on each bind, so a recycled row acts on its current
            // message; types other than 3, 4 and 5 do nothing when tapped.
            tvText.setOnClickListener( v -> {
                switch ( type.type ) {
                    case 3:
                        WebViewActivity.start( Chat2RobotActivity.this ,
                                               ParseQS.url( "/vip/v2/personal" +
                                                            "/home" ) );
                        break;
                    case 4:
                        WebViewActivity.start( Chat2RobotActivity.this ,
                                               ParseQS.url( "/vip/v2/introWxApp" ) );
                        break;
                    case 5:
                        // The static flag is set before KllActivity starts, and this screen
                        // finishes so that Back does not return to it.
                        KllActivity.needDefaultMsg = true;
                        Chat2RobotActivity.this.startActivity(
                                new Intent( Chat2RobotActivity.this , KllActivity.class ) );
                        Chat2RobotActivity.this.finish();
                        break;
                }
            } );
        }
    }

    public class MessageSendHolder extends CommonRecyclerAdapter.Holder<MessageWithType>
    {
        private PBImageView ivAvatar;
        private TextView    tvText  ;

        public MessageSendHolder( ViewGroup container )
        {
            super( container ,
                   R.layout.chat_item_robot_text_send );
        }

        @Override
        public void bindView( View view )
        {
            super.bindView( view );
            ivAvatar = view.findViewById( R.id.iv_avatar );
            tvText = view.findViewById( R.id.tv_text );
        }

        @Override
        public void bindData( int position ,
                              MessageWithType type )
        {
            // Each sent row shows the avatar of the user in Session, loaded through Glide every
            // time the row is bound.
            String text = type.content;
            tvText.setText( text );
            RequestManager manager = Glide.with(
                    Chat2RobotActivity.this );
            String avatarUrl = Session.sSession.getUserInfo()
                                               .avatar_url;
            ImageRequest request = new ImageRequest(
                    c$$ExternalSyntheticOutline0.m( manager , avatarUrl ) );
            request.asAvatar( null );
            request.into( ivAvatar );
        }
    }

    /**
     * Static because it never touches the enclosing activity.
     */
    public static class TimeHolder
            extends CommonRecyclerAdapter.Holder<java.util.Date>
    {

        public TimeHolder( ViewGroup container )
        {
            super( container , R.layout.chat_item_time );
        }

        @Override
        public void bindData( int position , Date date,List<Object> payload )
        {
            // Only the sign of the offset matters: below zero shows yyyy/MM/dd, and otherwise it
            // shows the am/pm marker followed by a 12-hour hh:mm, so 14:05 shows as PM02:05 in an
            // English locale.
            int today=DateUtils2.offsetOfDay( DateUtils2.parseToCalendar( date ));
            if(today<0){
                ( (TextView) itemView ).setText(android.text.format.DateFormat.format("yyyy/MM/dd", date));
            }else{
                ( (TextView) itemView ).setText(android.text.format.DateFormat.format("ahh:mm", date));
            }
        }
    }
}
