/*
 * Shows each dua as a numbered row with a transliterated title, a Kazakh or Russian text picked by
 * the language code, and the Arabic text, and plays the row's audio from the server. One static
 * MediaPlayer serves every instance of this adapter. The field poss records which row's audio is
 * loaded in that player, and -1 means none. Every play button ever created is kept in
 * imageViewList, so a tap or the end of playback can put all of them back to the play icon before
 * one row is marked as playing.
 */
package com.melberia.adapter;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.melberia.R;
import com.melberia.api.Api;
import com.melberia.model.ModelDua;

import java.io.IOException;
import java.net.URI;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

public class RecyclerNameAdapter extends RecyclerView.Adapter<RecyclerNameAdapter.ViewHolder> {

    /**
     * Static, so a new adapter finds whatever an earlier one left loaded in it.
     */
    public static MediaPlayer mediaPlayer = new MediaPlayer();
    private List<ModelDua> modelDuaList;
    private Context context;
    private List<ImageView> imageViewList = new ArrayList<>();
    /**
     * Index of the row whose audio is in the player; -1 sends the next tap down the first,
     * fresh-load branch.
     */
    private int poss = -1;
    String language;

    public RecyclerNameAdapter(Context context, List<ModelDua> modelDuaList, String language) {
        this.context = context;
        this.modelDuaList = modelDuaList;
        this.language = language;
        // The audio is prepared off the main thread and starts once it is ready. A source that
        // fails to load leaves the player empty and no row chosen, so the next tap loads it again.
        mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            public void onPrepared(MediaPlayer mp) {
                mp.start();
            }
        });
        mediaPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            public boolean onError(MediaPlayer mp, int what, int extra) {
                resetPlayer();
                // Returning false makes MediaPlayer also call the completion listener, which turns
                // every button back to play.
                return false;
            }
        });
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.recyler_name_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        holder.txt_name_trans.setText(modelDuaList.get(position).getTitleKz());
        if (language.equals("kk")) {
            holder.txt_name_ru_kz.setText(modelDuaList.get(position).getTextKk());
        } else {
            holder.txt_name_ru_kz.setText(modelDuaList.get(position).getTextRu());
        }
        holder.txt_name_arab.setText(modelDuaList.get(position).getTextAr());
        holder.txt_count_name.setText(String.valueOf(position + 1));
        // A recycled holder can come from the playing row, so the icon is worked out again from
        // poss and the player state instead of being left as it was.
        holder.img_play.setImageResource(poss == position && mediaPlayer.isPlaying() ? R.drawable.ic_pause : R.drawable.ic_play);

        // Each bind replaces the previous listener, but every version does the same thing: it
        // resets all known buttons once playback ends.
        mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            public void onCompletion(MediaPlayer mp) {
                Log.i("MP", "CMP");
                for (int i = 0; i < imageViewList.size(); i++) {
                    imageViewList.get(i).setImageResource(R.drawable.ic_play);

                }

            }
        });


        holder.img_play.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                try {
                    // All icons go back to play first, so at most one button shows pause after the
                    // branch below runs.
                    for (int i = 0; i < imageViewList.size(); i++) {
                        imageViewList.get(i).setImageResource(R.drawable.ic_play);

                    }
                    if (modelDuaList.size() > 0 && poss == -1) {
                        // The last four characters of Api.url_base are dropped, such as a trailing
                        // api/, and the item's relative audio path is appended.
                        String url_audio = Api.url_base.substring(0, Api.url_base.length() - 4) + modelDuaList.get(position).getAudio();
                        Log.i("url_audio ", Api.url_base.substring(0, Api.url_base.length() - 4) + modelDuaList.get(position).getAudio());
                        Log.i("TAAGGG", "1");
                        poss = position;
                        // The player is shared with earlier lists, which may have left a source in it.
                        mediaPlayer.reset();
                        mediaPlayer.setDataSource(getEncodedURL(url_audio));
                        mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
                        mediaPlayer.prepareAsync();
                        holder.img_play.setImageResource(R.drawable.ic_pause);
                    } else if (modelDuaList.size() > 0 && poss == position && mediaPlayer.isPlaying()) {
                        Log.i("TAAGGG", "2");
                        mediaPlayer.pause();
                        holder.img_play.setImageResource(R.drawable.ic_play);
                    } else if (modelDuaList.size() > 0 && poss == position && !mediaPlayer.isPlaying()) {
                        Log.i("TAAGGG", "3");
                        mediaPlayer.start();
                        holder.img_play.setImageResource(R.drawable.ic_pause);
                    } else if (modelDuaList.size() > 0 && poss != position) {
                        Log.i("TAAGGG", "4");
                        poss = position;
                        mediaPlayer.stop();
                        mediaPlayer.reset();
                        String url_audio = Api.url_base.substring(0, Api.url_base.length() - 4) + modelDuaList.get(position).getAudio();
                        mediaPlayer.setDataSource(getEncodedURL(url_audio));
                        mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
                        mediaPlayer.prepareAsync();
                        holder.img_play.setImageResource(R.drawable.ic_pause);
                    }
                } catch (IOException e1) {
                    e1.printStackTrace();
                    resetPlayer();
                } catch (Exception e2) {
                    e2.printStackTrace();
                    resetPlayer();
                }

            }
        });


    }

    /**
     * Returns the player to its idle state and forgets the row, so the next tap loads from
     * scratch.
     */
    private void resetPlayer() {
        mediaPlayer.reset();
        poss = -1;
    }

    /**
     * Splits the URL into parts and rebuilds it with the multi-argument URI constructor, which
     * percent-encodes characters not allowed in each part. For example, a path such as /audio/my
     * dua.mp3 becomes /audio/my%20dua.mp3, and toASCIIString also escapes non-ASCII characters. A
     * malformed address throws, and the click handler then calls resetPlayer.
     */
    public String getEncodedURL(String enteredURL) throws Exception {
        URL url = new URL(enteredURL);
        URI uri = new URI(url.getProtocol(), url.getUserInfo(), url.getHost(), url.getPort(), url.getPath(), url.getQuery(), url.getRef());
        return uri.toASCIIString();
    }


    @Override
    public int getItemCount() {
        return modelDuaList.size();
    }

    /**
     * Inner, not static, so that each new holder can add its play button to the adapter's
     * imageViewList, which only ever grows.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        private TextView txt_name_trans;
        private TextView txt_name_ru_kz;
        private TextView txt_name_arab;
        private TextView txt_count_name;
        private ImageView img_play;

        public ViewHolder(View itemView) {
            super(itemView);
            txt_name_trans = itemView.findViewById(R.id.txt_name_trans);
            txt_name_ru_kz = itemView.findViewById(R.id.txt_name_ru_kz);
            txt_name_arab = itemView.findViewById(R.id.txt_name_arab);
            txt_count_name = itemView.findViewById(R.id.txt_count_name);
            img_play = itemView.findViewById(R.id.btn_play);
            imageViewList.add(img_play);

        }
    }
}
