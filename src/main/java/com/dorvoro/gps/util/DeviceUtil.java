/*
 * Static helpers that turn device records into display data for a map screen. The last selected
 * device is kept in one static field. Other helpers format labels, split schedule strings into
 * times, pick coordinates by positioning mode, map battery level to icons, and look up type and
 * model names. Marker drawing chains together. getMarkerIcon resolves a drawable name from
 * getVehicleIconName and rasterises it with getBitmapFromVectorDrawable. getTitleBitmap renders
 * the layout built by getTitleView, which combines getDeviceId and getVehicleBackColor.
 */
package com.dorvoro.gps.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.VectorDrawable;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.DrawableRes;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.vectordrawable.graphics.drawable.VectorDrawableCompat;

import com.solvatro.fk.util.ResUtils;
import com.amap.api.maps.model.BitmapDescriptor;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.dorvoro.gps.R;
import com.dorvoro.gps.entity.DeviceDetailEntity;
import com.dorvoro.gps.entity.DeviceEntity;
import com.dorvoro.gps.entity.TaskDeviceEntity;

import java.util.ArrayList;
import java.util.List;

public class DeviceUtil {

    /**
     * Holds one device at a time for the whole process. saveLastDeviceData replaces it,
     * getCurrentDevice reads it and clearDevice resets it to null.
     */
    public static DeviceEntity mDeviceEntity;

    public static void saveLastDeviceData(DeviceEntity lastDeviceData) {
        mDeviceEntity = lastDeviceData;
    }

    public static DeviceEntity getCurrentDevice() {
        return mDeviceEntity;
    }

    public static void clearDevice(){
        mDeviceEntity = null;
    }

    /**
     * Unmatched colour names fall back to the blue background, and so do a null entity and a
     * null colour.
     */
    public static int getVehicleBackColor(DeviceEntity entity){
        int backResource = R.drawable.shape_vehicle_back_blue;
        if(entity != null && entity.vehicleBackColor != null){
            // String switch matches by exact equality, so any other spelling or surrounding
            // whitespace keeps the blue default.
            switch (entity.vehicleBackColor){
                case "绿色" :
                    backResource = R.drawable.shape_vehicle_back_green;
                    break;
                case "黄色" :
                    backResource = R.drawable.shape_vehicle_back_yellow;
                    break;
                case "白色" :
                    backResource = R.drawable.shape_vehicle_back_white;
                    break;
                case "黑色" :
                    backResource = R.drawable.shape_vehicle_back_black;
                    break;
            }
        }
        return backResource;
    }

    public static String getDeviceId(Context context, DeviceEntity entity){
        if(entity == null){
            return "-";
        }
        // Label is the ands format string filled with sim2 and a category, and isWired() picks the
        // assets-tracker or GPS-tracker wording.
        String category = entity.isWired() ? context.getString(R.string.device_assets_tracker) : context.getString(R.string.device_gps_tracker);
        return context.getString(R.string.ands,entity.sim2,category);
    }

    /**
     * Returns null when the entity is null or Schedule is empty. Otherwise it strips colons and
     * spaces and cuts the rest into four-character chunks, putting a colon after the second
     * character of each chunk. "08:00 12:30" becomes "08001230", which gives ["08:00", "12:30"].
     */
    public static List<String> getNoticeTimes(DeviceEntity entity){
        if(entity != null && !TextUtils.isEmpty(entity.Schedule)){
            String time = entity.Schedule;
            if(time.contains(":")){
                time = time.replace(":","");
            }
            if(time.contains(" ")){
                time = time.replace(" ","");
            }
            int start = 0;
            int step = 4;
            List<String> list = new ArrayList<>();
            while (time.length() > start){
                StringBuilder builder = new StringBuilder(time.substring(start,start + step));
                builder.insert(2,":");
                list.add(builder.toString());
                start += step;
            }
            return list;
        }
        return null;
    }

    /**
     * 获取车辆类型
     */
    public static String getVehicleType(DeviceDetailEntity detailEntity){
        // An ObjectType of 0 counts as unset and yields null. Otherwise the first carTypeList
        // entry whose ItemID equals it supplies the name, and there is null when none matches.
        if(detailEntity != null && detailEntity.device != null && detailEntity.device.ObjectType != 0 && detailEntity.carTypeList != null){
            for (DeviceDetailEntity.Type type : detailEntity.carTypeList){
                if(type.ItemID == detailEntity.device.ObjectType){
                   return type.ItemName;
                }
            }
        }
        return null;
    }

    /**
     * 获取车辆型号
     */
    public static String getVehicleModel(DeviceDetailEntity detailEntity){
        // Same lookup as the vehicle type, but it keys MDTModel against objectTypeList; 0 or no
        // match returns null.
        if(detailEntity != null && detailEntity.device != null && detailEntity.device.MDTModel != 0 && detailEntity.objectTypeList != null){
            for (DeviceDetailEntity.Model model : detailEntity.objectTypeList){
                if(model.ItemID == detailEntity.device.MDTModel){
                    return model.ItemName;
                }
            }
        }
        return null;
    }

    /**
     * Entity must be non-null because getMode() is called directly. WIFI, LBS and GPS modes each
     * read their own string coordinate pair, and any other mode uses rlat/rlon. The result stays
     * null if either string of the chosen pair is empty.
     */
    public static LatLng getLatLng(DeviceEntity entity){
        LatLng latLng = null;
        switch (entity.getMode()){
            case WIFI:
                if(!TextUtils.isEmpty(entity.rlatWIFI) && !TextUtils.isEmpty(entity.rlonWIFI)){
                    latLng = new LatLng(Double.valueOf(entity.rlatWIFI),Double.valueOf(entity.rlonWIFI));
                }
                break;
            case LBS:
                if(!TextUtils.isEmpty(entity.rlatLBS) && !TextUtils.isEmpty(entity.rlonLBS)){
                    latLng = new LatLng(Double.valueOf(entity.rlatLBS),Double.valueOf(entity.rlonLBS));
                }
                break;
            case GPS:
                if(!TextUtils.isEmpty(entity.rgpsLat) && !TextUtils.isEmpty(entity.rgpsLon)){
                    latLng = new LatLng(Double.valueOf(entity.rgpsLat),Double.valueOf(entity.rgpsLon));
                }
                break;
            default:
                if(!TextUtils.isEmpty(entity.rlat) && !TextUtils.isEmpty(entity.rlon)){
                    latLng = new LatLng(Double.valueOf(entity.rlat),Double.valueOf(entity.rlon));
                }
                break;
        }
        return latLng;
    }

    public static float getDirect(DeviceEntity entity){
        // Heading is 0 for a null entity, an alarm state or an empty direct string. Otherwise
        // direct is parsed as a float.
        return entity == null || entity.isAlarm() || TextUtils.isEmpty(entity.direct) ? 0f : Float.valueOf(entity.direct);
    }


    /**
     * Alarm devices get two descriptors, ic_map_alarm2 followed by ic_map_unalarm. Others get one
     * vehicle icon found by name. Any exception during name lookup or rasterising, including the
     * IllegalArgumentException from getBitmapFromVectorDrawable, swaps in marker_start. The entity
     * itself must be non-null.
     */
    public static ArrayList<BitmapDescriptor> getMarkerIcon(Context context, DeviceEntity entity){
        ArrayList<BitmapDescriptor> list = new ArrayList<>();
        if(entity.isAlarm()){
            list.add(BitmapDescriptorFactory.fromResource(R.mipmap.ic_map_alarm2));
            list.add(BitmapDescriptorFactory.fromResource(R.mipmap.ic_map_unalarm));
        } else {
            try {
                list.add(BitmapDescriptorFactory.fromBitmap(getBitmapFromVectorDrawable(context, ResUtils.getDrawableId(context,getVehicleIconName(entity)))));
            } catch (Exception e) {
                list.add(BitmapDescriptorFactory.fromResource(R.mipmap.marker_start));
            }

        }
        return list;
    }

    /**
     * 获取标题视图的Bitmap
     */
    public static BitmapDescriptor getTitleBitmap(Context context, DeviceEntity entity){
        View view = getTitleView(context,entity);
        // An UNSPECIFIED spec lets the view take its content's natural size. Layout has to follow
        // measure so the view has real bounds before it is drawn into the cache.
        int spec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        view.measure(spec, spec);
        view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
        // Renders the laid-out view into the drawing cache, whose bitmap becomes the descriptor.
        view.buildDrawingCache();
        Bitmap bitmap = view.getDrawingCache();
        return BitmapDescriptorFactory.fromBitmap(bitmap);
    }

    /**
     * 获得标题视图
     */
    private static View getTitleView(Context context,DeviceEntity entity){
        View view = LayoutInflater.from(context).inflate(R.layout.title_marker, null);
        TextView nameTv = view.findViewById(R.id.mark_label);
        nameTv.setText(getDeviceId(context,entity));
        int backResource = getVehicleBackColor(entity);
        nameTv.setBackground(ResUtils.getDrawable(context,backResource));
        // Only the white background gets the grey textcolor_666 text; every other background uses
        // white text.
        int color = backResource == R.drawable.shape_vehicle_back_white ? R.color.textcolor_666 : R.color.white;
        nameTv.setTextColor(ResUtils.getColor(context,color));
        return view;
    }

    /** 将矢量图转为bitmap */
    public static Bitmap getBitmapFromVectorDrawable(Context context, @DrawableRes int
            vectorDrawableId) {
        // BitmapDrawable resources are returned as they are. Vector drawables are drawn onto a new
        // ARGB_8888 bitmap at their intrinsic size, and setBounds makes the drawing fill that
        // whole bitmap. Any other drawable type throws IllegalArgumentException.
        Drawable drawable = AppCompatResources.getDrawable(context, vectorDrawableId);
        if (drawable instanceof BitmapDrawable) {
            return ((BitmapDrawable) drawable).getBitmap();
        } else if (drawable instanceof VectorDrawableCompat || drawable instanceof VectorDrawable) {
            Bitmap bitmap = Bitmap.createBitmap(drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight(), Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(bitmap);
            drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
            drawable.draw(canvas);
            return bitmap;
        } else { throw new IllegalArgumentException("unsupported drawable type"); }
    }

    /**
     * Builds a drawable name as base plus state suffix. objecttype is parsed as an integer: 1
     * gives car, 2 emv, 5 police, 9 van, and anything else other. Example: "9", online, ACC on,
     * GPS fix, speed 0 gives "van_idle". Any exception, such as a non-numeric objecttype, returns
     * "car_stop".
     */
    public static String getVehicleIconName(DeviceEntity entity){//1car 2ambulance 5police 9truck
        try {
            String name;
        switch (Integer.valueOf(entity.objecttype)){
            case 1:
                name = "car";
                break;
            case 2: name = "emv";
                break;
            case 5: name = "police";
                break;
            case 9: name = "van";
                break;
            default: name = "other";
                break;
        }

        boolean isOnline = entity.isOnline();
        boolean isGPSPositon = entity.isGps();
        boolean ACC = entity.isAcc();
        double speed = entity.getSpeed();

        // Order decides the suffix. An online device with ACC off is _stop even when moving, and
        // one with no GPS fix is _acc before speed is checked. Offline devices, or online ones
        // with negative speed, fall to _stop.
        if(isOnline && !ACC){
            name = name + "_stop";
        }
        else if (isOnline && !isGPSPositon){
            name = name + "_acc";
        }
        else if (isOnline && speed > 0){
            name = name + "_run";
        }
        else if (isOnline && speed == 0){
            name = name + "_idle";
        }
        else{
            name = name + "_stop";
        }

            Log.d("icon", "icon");

        return name;
        }
        catch (Exception e){
            return "car_stop";
        }


    }

    /**
     * Uses the same naming rules as the DeviceEntity overload, reading isOnline and Speed as
     * fields. There is no try/catch here, so a conversion failure propagates to the caller.
     */
    public static String getVehicleIconName(TaskDeviceEntity entity){//1car 2ambulance 5police 9truck
        String name;
        switch (Integer.valueOf(entity.ObjectType)){
            case 1:
                name = "car";
                break;
            case 2: name = "emv";
                break;
            case 5: name = "police";
                break;
            case 9: name = "van";
                break;
            default: name = "other";
                break;
        }

        boolean isOnline = entity.isOnline;
        boolean isGPSPositon = entity.isGps();
        boolean ACC = entity.isAcc();
        double speed = entity.Speed;

        if(isOnline && !ACC){
            name = name + "_stop";
        }
        else if (isOnline && !isGPSPositon){
            name = name + "_acc";
        }
        else if (isOnline && speed > 0){
            name = name + "_run";
        }
        else if (isOnline && speed == 0){
            name = name + "_idle";
        }
        else{
            name = name + "_stop";
        }

        return name;


    }



    /**
     * 根据电池电量获取资源
     */
    public static int getBatteryResource(int power){
        // Buckets by level: exactly 100 gives power_100, [95,100) gives power_95, then bands of
        // ten from 90 down to 10, and [5,10) gives power_5. Below 5 or above 100 falls through to
        // power_0. For example, 87 gives power_80.
        if(power == 100){
            return R.mipmap.power_100;
        }
        if(power < 100 && power >= 95){
            return R.mipmap.power_95;
        }
        if(power < 95 && power >= 90){
            return R.mipmap.power_90;
        }
        if(power < 90 && power >= 80){
            return R.mipmap.power_80;
        }
        if(power < 80 && power >= 70){
            return R.mipmap.power_70;
        }
        if(power < 70 && power >= 60){
            return R.mipmap.power_60;
        }
        if(power < 60 && power >= 50){
            return R.mipmap.power_50;
        }
        if(power < 50 && power >= 40){
            return R.mipmap.power_40;
        }
        if(power < 40 && power >= 30){
            return R.mipmap.power_30;
        }
        if(power < 30 && power >= 20){
            return R.mipmap.power_20;
        }
        if(power < 20 && power >= 10){
            return R.mipmap.power_10;
        }
        if(power < 10 && power >= 5){
            return R.mipmap.power_5;
        }
        return R.mipmap.power_0;
    }


}
