/*
 * Builds the header set for an HTTPS request. Most setters write into one name-to-value map, which
 * applyHeaders or applyAllHeaders copies onto an HttpsURLConnection. Authorization is stored as
 * the scheme's name, a space and the token. Accept types are kept apart with weights clamped to
 * 0..1, and every weight change removes the Accept header and rebuilds it from those weights, with
 * a q value for each weight below 1. Many public methods are plain or guard-taking duplicates of
 * the same operation, while loadDbTable and addPlayerMenu are static helpers that do not touch the
 * header state.
 */
package unnamed;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Map.Entry;

import javax.net.ssl.HttpsURLConnection;

import net.runelite.rs.api.RSClient;

public class RequestHeaders {

   /**
    * Maps header name to value. The name-value setters store "" for a null value and ignore a null
    * or empty name, and a later put for the same name replaces the earlier value.
    */
   final Map headers = new HashMap();
   static final String authorizationKey = "Authorization";
   public static final String contentTypeKey = "Content-Type";
   /**
    * Maps each MimeType to a Float weight in 0..1; the Accept entry in headers is rebuilt from
    * this map on every change.
    */
   final Map acceptWeights = new HashMap();
   /**
    * Set in the constructor to print at most two fraction digits, so a weight of 0.333 is printed
    * as 0.33.
    */
   final DecimalFormat qualityFormat;


   public Map getHeaders() {
      return this.headers;
   }

   /**
    * Copies each header onto the connection. setRequestProperty throws IllegalStateException once
    * the connection is connected, so this must run before connecting.
    */
   public void applyHeaders(HttpsURLConnection connection, short guard) {
      try {
         Iterator iterator = this.headers.entrySet().iterator();

         while(iterator.hasNext()) {
            if(guard != 128) {
               throw new IllegalStateException();
            }

            Entry entry = (Entry)iterator.next();
            connection.setRequestProperty((String)entry.getKey(), (String)entry.getValue());
         }

      } catch (RuntimeException e) {
         throw RenderOrderComparator.wrapError(e, "qp.am(" + ')');
      }
   }

   /**
    * Returns the map itself, so changes made by a caller alter this object's headers.
    */
   public Map getHeadersChecked(byte guard) {
      try {
         return this.headers;
      } catch (RuntimeException e) {
         throw RenderOrderComparator.wrapError(e, "qp.ap(" + ')');
      }
   }

   /**
    * Null or empty names are ignored. A null value is stored as an empty string and replaces any
    * earlier value for the name.
    */
   public void setHeader(String name, String value, int guard) {
      try {
         if(name != null) {
            if(guard >= 881761379) {
               throw new IllegalStateException();
            }

            if(!name.isEmpty()) {
               this.headers.put(name, null != value?value:"");
            }
         }

      } catch (RuntimeException e) {
         throw RenderOrderComparator.wrapError(e, "qp.af(" + ')');
      }
   }

   public void setBasicToken(String token) {
      setAuthorization(AuthScheme.BASIC, token, -1582720068);
   }

   /**
    * Null or empty names are ignored, and removing a name that is not present does nothing.
    */
   public void removeHeader(String name, int guard) {
      try {
         if(null != name) {
            if(guard <= -258277186) {
               return;
            }

            if(!name.isEmpty()) {
               if(guard <= -258277186) {
                  throw new IllegalStateException();
               }

               this.headers.remove(name);
            }
         }

      } catch (RuntimeException e) {
         throw RenderOrderComparator.wrapError(e, "qp.aj(" + ')');
      }
   }

   public void setBasicTokenChecked(String token, int guard) {
      try {
         setAuthorization(AuthScheme.BASIC, token, -1169940693);
      } catch (RuntimeException e) {
         throw RenderOrderComparator.wrapError(e, "qp.ar(" + ')');
      }
   }

   public void removeContentType() {
      this.headers.remove("Content-Type");
   }

   /**
    * Replaces any earlier Content-Type with the type's MIME string.
    */
   public void setContentType(MimeType type, int guard) {
      try {
         this.headers.put("Content-Type", type.getMimeTypeChecked(1451743471));
      } catch (RuntimeException e) {
         throw RenderOrderComparator.wrapError(e, "qp.ao(" + ')');
      }
   }

   public void setBearerToken(String token, byte guard) {
      try {
         setAuthorization(AuthScheme.BEARER, token, -1217098233);
      } catch (RuntimeException e) {
         throw RenderOrderComparator.wrapError(e, "qp.ag(" + ')');
      }
   }

   /**
    * A weight of 1.0 means this type gets no q value in the Accept header.
    */
   public void setAcceptWeight(MimeType type, int guard) {
      try {
         this.putAcceptWeight(type, 1.0F, -1036165425);
      } catch (RuntimeException e) {
         throw RenderOrderComparator.wrapError(e, "qp.aa(" + ')');
      }
   }

   void putAcceptWeight(MimeType type, float weight, int guard) {
      try {
         // Clamps to 0..1, so 1.5 becomes 1.0 and -0.2 becomes 0.0; a type already present has its
         // weight replaced.
         this.acceptWeights.put(type, Math.max(0.0F, Math.min(1.0F, weight)));
         // The Accept header is rebuilt right after each change so it always matches
         // acceptWeights.
         this.refreshAcceptHeader(-829187338);
      } catch (RuntimeException e) {
         throw RenderOrderComparator.wrapError(e, "qp.au(" + ')');
      }
   }

   void refreshAcceptHeader(int guard) {
      try {
         // Removing first means an empty weight map leaves no Accept header rather than an empty
         // one.
         this.headers.remove("Accept");
         if(!this.acceptWeights.isEmpty()) {
            if(guard >= 1412661390) {
               throw new IllegalStateException();
            }

            this.headers.put("Accept", this.buildAcceptHeaderChecked((byte) -41));
         }

      } catch (RuntimeException e) {
         throw RenderOrderComparator.wrapError(e, "qp.an(" + ')');
      }
   }

   /**
    * Same as setHeader without the guard; addHeader, putHeaderIfValid and setHeaderIfPresent below
    * do the same.
    */
   public void setHeaderValue(String name, String value) {
      if(name != null && !name.isEmpty()) {
         this.headers.put(name, null != value?value:"");
      }

   }

   public void applyAllHeaders(HttpsURLConnection connection) {
      Iterator iterator = this.headers.entrySet().iterator();

      while(iterator.hasNext()) {
         Entry entry = (Entry)iterator.next();
         connection.setRequestProperty((String)entry.getKey(), (String)entry.getValue());
      }

   }

   /**
    * Same clamp and Accept rebuild as putAcceptWeight; setWeightChecked and setWeightPlain do the
    * same.
    */
   void setWeightQuiet(MimeType type, float weight) {
      this.acceptWeights.put(type, Math.max(0.0F, Math.min(1.0F, weight)));
      this.refreshAcceptHeader(-70395521);
   }

   public void addAcceptType(MimeType type) {
      this.putAcceptWeight(type, 1.0F, -1716144208);
   }

   public void addHeader(String name, String value) {
      if(name != null && !name.isEmpty()) {
         this.headers.put(name, null != value?value:"");
      }

   }

   public void putHeaderIfValid(String name, String value) {
      if(name != null && !name.isEmpty()) {
         this.headers.put(name, null != value?value:"");
      }

   }

   public void setHeaderIfPresent(String name, String value) {
      if(name != null && !name.isEmpty()) {
         this.headers.put(name, null != value?value:"");
      }

   }

   public void removeHeaderIfPresent(String name) {
      if(null != name && !name.isEmpty()) {
         this.headers.remove(name);
      }

   }

   /**
    * Every setAuthorization variant builds the value with String.format, so a scheme named X with
    * token abc gives "X abc", and passes it through setHeader.
    */
   void setAuthorizationA(AuthScheme scheme, String token) {
      setHeader("Authorization", String.format("%s %s", scheme.getNameChecked(-44291529), token), -2065994169);
   }

   void setAuthorizationB(AuthScheme scheme, String token) {
      setHeader("Authorization", String.format("%s %s", scheme.getNameChecked(-234579974), token), -983926759);
   }

   void setAuthorizationC(AuthScheme scheme, String token) {
      setHeader("Authorization", String.format("%s %s", scheme.getNameChecked(-259355754), token), -1867414941);
   }

   /**
    * Caps the output at two fraction digits; otherwise the format keeps DecimalFormat's defaults
    * for the default locale.
    */
   public RequestHeaders() {
      (this.qualityFormat = new DecimalFormat()).setMaximumFractionDigits(2);
   }

   public void removeContentTypeChecked(byte guard) {
      try {
         this.headers.remove("Content-Type");
      } catch (RuntimeException e) {
         throw RenderOrderComparator.wrapError(e, "qp.ae(" + ')');
      }
   }

   public void setBearerTokenAlt(String token) {
      setAuthorization(AuthScheme.BEARER, token, -723341521);
   }

   public void setBasicTokenPlain(String token) {
      setAuthorization(AuthScheme.BASIC, token, -1607857449);
   }

   public void setBearerTokenPlain(String token) {
      setAuthorization(AuthScheme.BEARER, token, -1565549389);
   }

   public void putContentType(MimeType type) {
      this.headers.put("Content-Type", type.getMimeTypeChecked(529549744));
   }

   void setWeightChecked(MimeType type, float weight) {
      this.acceptWeights.put(type, Math.max(0.0F, Math.min(1.0F, weight)));
      this.refreshAcceptHeader(1211899968);
   }

   public void setBasicTokenAlt(String token) {
      setAuthorization(AuthScheme.BASIC, token, -1179870522);
   }

   public void clearContentType() {
      this.headers.remove("Content-Type");
   }

   public void clearContentTypeAlt() {
      this.headers.remove("Content-Type");
   }

   void setAuthorizationD(AuthScheme scheme, String token) {
      setHeader("Authorization", String.format("%s %s", scheme.getNameChecked(836817913), token), -1899856220);
   }

   public void putContentTypeAlt(MimeType type) {
      this.headers.put("Content-Type", type.getMimeTypeChecked(-1101629208));
   }

   public void setAcceptWeightDefault(MimeType type) {
      this.putAcceptWeight(type, 1.0F, -1313649361);
   }

   // Joins the accepted types, adding a q-value to each one weighted below 1.
   String buildAcceptHeader() {
      // A copy of the entries is sorted with FloatValueComparator, so the output follows that
      // comparator's order, not the map's iteration order.
      ArrayList entries = new ArrayList(this.acceptWeights.entrySet());
      Collections.sort(entries, new FloatValueComparator(this));
      StringBuilder builder = new StringBuilder();
      Iterator iterator = entries.iterator();

      while(iterator.hasNext()) {
         Entry entry = (Entry)iterator.next();
         // Commas go only between entries, so a single type yields no comma.
         if(builder.length() > 0) {
            builder.append(",");
         }

         builder.append(((MimeType)entry.getKey()).getMimeTypeChecked(-516737822));
         float weight = ((Float)entry.getValue()).floatValue();
         // Example: weights 1.0 and 0.5 yield "a,b;q=0.5" when the comparator puts a first; a
         // weight of exactly 1 adds no q value.
         if(weight < 1.0F) {
            String quality = this.qualityFormat.format(weight);
            builder.append(";q=").append(quality);
         }
      }

      return builder.toString();
   }

   public void addAcceptWeight(MimeType type) {
      this.putAcceptWeight(type, 1.0F, -1259836553);
   }

   /**
    * This is the guard-taking core that the Basic and Bearer token setters call; a later call
    * replaces the earlier Authorization value.
    */
   void setAuthorization(AuthScheme scheme, String token, int guard) {
      try {
         this.setHeader("Authorization", String.format("%s %s", scheme.getNameChecked(-359404551), token), -853523523);
      } catch (RuntimeException e) {
         throw RenderOrderComparator.wrapError(e, "qp.aq(" + ')');
      }
   }

   void setWeightPlain(MimeType type, float weight) {
      this.acceptWeights.put(type, Math.max(0.0F, Math.min(1.0F, weight)));
      this.refreshAcceptHeader(-427602941);
   }

   /**
    * Gives the same output as buildAcceptHeader; refreshAcceptHeader and refreshAccept both call
    * this one.
    */
   String buildAcceptHeaderChecked(byte guard) {
      try {
         ArrayList entries = new ArrayList(this.acceptWeights.entrySet());
         Collections.sort(entries, new FloatValueComparator(this));
         StringBuilder builder = new StringBuilder();
         Iterator iterator = entries.iterator();

         while(iterator.hasNext()) {
            Entry entry = (Entry)iterator.next();
            if(builder.length() > 0) {
               if(guard == 0) {
                  throw new IllegalStateException();
               }

               builder.append(",");
            }

            builder.append(((MimeType)entry.getKey()).getMimeTypeChecked(-189188407));
            float weight = ((Float)entry.getValue()).floatValue();
            if(weight < 1.0F) {
               if(guard == 0) {
                  throw new IllegalStateException();
               }

               String quality = this.qualityFormat.format(weight);
               builder.append(";q=").append(quality);
            }
         }

         return builder.toString();
      } catch (RuntimeException e) {
         throw RenderOrderComparator.wrapError(e, "qp.ad(" + ')');
      }
   }

   /**
    * Same as refreshAcceptHeader without its guard check.
    */
   void refreshAccept() {
      this.headers.remove("Accept");
      if(!this.acceptWeights.isEmpty()) {
         this.headers.put("Accept", this.buildAcceptHeaderChecked((byte) 1));
      }

   }

   public void addWeight(MimeType type) {
      this.putAcceptWeight(type, 1.0F, -1080684665);
   }

   String buildAcceptHeaderAlt() {
      ArrayList entries = new ArrayList(this.acceptWeights.entrySet());
      Collections.sort(entries, new FloatValueComparator(this));
      StringBuilder builder = new StringBuilder();
      Iterator iterator = entries.iterator();

      while(iterator.hasNext()) {
         Entry entry = (Entry)iterator.next();
         if(builder.length() > 0) {
            builder.append(",");
         }

         builder.append(((MimeType)entry.getKey()).getMimeTypeChecked(-1790523953));
         float weight = ((Float)entry.getValue()).floatValue();
         if(weight < 1.0F) {
            String quality = this.qualityFormat.format(weight);
            builder.append(";q=").append(quality);
         }
      }

      return builder.toString();
   }

   /**
    * Adds the actor's menu entry only when the client's callbacks return true from draw for that
    * actor.
    */
   static final void addPlayerMenu(Actor actor, int index, int x, int y, byte guard) {
      if(((RSClient)ClientHolder.instance).getCallbacks().draw(actor, false)) {
         SceneBuilder.copy$addPlayerToMenu(actor, index, x, y, (byte)51);
      }

   }

   public static DbTableType loadDbTable(int id, int guard) {
      try {
         // A cache hit returns the shared cached instance.
         DbTableType cached = (DbTableType)DbTableType.cache.get(id);
         if(cached != null) {
            if(guard != -463590672) {
               throw new IllegalStateException();
            }

            return cached;
         }

         byte[] data = DbTableType.archive.getFile(39, id, (byte) 82);
         DbTableType table = new DbTableType();
         // A missing file still yields a table: decoding is skipped, but the table is initialised
         // and cached, so later calls for the id return that same undecoded table.
         if(data != null) {
            if(guard != -463590672) {
               throw new IllegalStateException();
            }

            table.decode(new PacketBuffer(data), 1280229996);
         }

         // init runs after any decoding and before caching, so every cached table has been
         // initialised.
         table.init((byte) 1);
         DbTableType.cache.put(table, id);
         return table;
      } catch (RuntimeException e) {
         throw RenderOrderComparator.wrapError(e, "qp.am(" + ')');
      }
   }
}
