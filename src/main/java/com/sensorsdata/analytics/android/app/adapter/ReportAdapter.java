/*
 * Binds a report entry into a row: a dated title, an overview sentence with measure counts, and a
 * styled sentence about the measure with the largest change. The date is reformatted from the
 * yyyy-MM-dd dataTime into a month-day form that depends on the app's chosen language. The detail
 * sentence is built in a StringBuilder while the start and end offsets of the grouping text and of
 * both rate values are recorded. Those offsets then decide where color and bold spans go on a
 * SpannableString, and an up or down arrow image covers its first character.
 */
package com.sensorsdata.analytics.android.app.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Space;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.content.ContextCompat;

import com.sensorsdata.analytics.android.app.R;
import com.sensorsdata.analytics.android.app.model.ReportFieldDetail;
import com.sensorsdata.analytics.android.app.model.ReportInfo;
import com.sensorsdata.analytics.android.app.model.ReportMaxRangeDetail;
import com.sensorsdata.analytics.android.app.model.ReportOverView;
import com.sensorsdata.analytics.android.app.utils.ContentUtils;
import com.sensorsdata.analytics.android.app.utils.LocalManageUtil;
import com.sensorsdata.analytics.android.app.view.CenterAlignImageSpan;

import java.text.SimpleDateFormat;
import java.util.List;
import java.util.Locale;

public class ReportAdapter extends BaseRecyclerViewAdapter<ReportInfo> {

  public ReportAdapter(Context context) {
    super(context);
  }

  @Override
  public void convert(RecyclerViewHolder helper, ReportInfo item, int pos) {
    // A missing language setting falls back to English. Only an English locale (en, en-US...)
    // gets the "MMMM d" pattern; every other locale gets the "MM 月 dd 日" pattern.
    Locale language = LocalManageUtil.getSetLanguageLocale();
    if (language == null) {
      language = Locale.ENGLISH;
    }
    SimpleDateFormat ymdSDF = new SimpleDateFormat("yyyy-MM-dd", language);
    SimpleDateFormat mdSDF;
    if (Locale.ENGLISH.getLanguage().equals(language.getLanguage())) {
      mdSDF = new SimpleDateFormat("MMMM d", language);
    } else {
      mdSDF = new SimpleDateFormat("MM 月 dd 日", language);
    }
    // The time text and the plain title are set before parsing. If the dataTime isn't in
    // yyyy-MM-dd form, the exception leaves the title without its date.
    try {
      helper.setText(R.id.time, item.getDataTime());
      helper.setText(R.id.title, item.getTitle());
      helper.setText(R.id.title, String.format(Locale.CHINA, "%s %s", mdSDF.format(ymdSDF.parse(item.getDataTime())), item.getTitle()));
    } catch (Exception e) {
      e.printStackTrace();
    }

    // Only the first row shows the top spacer. Setting GONE on the others matters because holders
    // are reused for different positions.
    Space space = helper.getView(R.id.topSpace);
    if (pos == 0) {
      space.setVisibility(View.VISIBLE);
    } else {
      space.setVisibility(View.GONE);
    }

    StringBuilder stringBuilder = new StringBuilder();
    ReportOverView overview = item.getOverview();
    ViewGroup gotoDetailContainer = helper.getView(R.id.gotoDetailContainer);
    // The detail link shows only when the overview counts at least one measure. With zero measures
    // the alternate text still gets the count, and with no overview the text is cleared.
    if (overview != null) {
      if (overview.getAllMeasures() > 0) {
        gotoDetailContainer.setVisibility(View.VISIBLE);
        helper.setText(R.id.overview, String.format(Locale.CHINA, getContext().getString(R.string.report_overview), overview.getAllMeasures(), overview.getIncMeasures(),
          overview.getDecMeasures(), overview.getFlatMeasures()));
      } else {
        gotoDetailContainer.setVisibility(View.GONE);
        helper.setText(R.id.overview, String.format(Locale.CHINA, getContext().getString(R.string.report_no_overview), overview.getAllMeasures()));
      }
    } else {
      gotoDetailContainer.setVisibility(View.GONE);
      helper.setText(R.id.overview, "");
    }

    ViewGroup maxRangeDetailContainer = helper.getView(R.id.maxRangeDetailContainer);
    ReportMaxRangeDetail maxRangeDetail = item.getMaxRangeDetail();
    // The whole detail block is hidden when there is no detail or its measure name is null or
    // empty.
    if (maxRangeDetail != null && !TextUtils.isEmpty(maxRangeDetail.getMeasureName())) {
      maxRangeDetailContainer.setVisibility(View.VISIBLE);
      AppCompatTextView maxRangeDetail_tv = helper.getView(R.id.maxRangeDetail);
      ReportFieldDetail fieldDetail = maxRangeDetail.getFieldDetail();
      Drawable drawable = null;
      // A month-on-month rate of zero or more gets the up image and a negative rate gets the down
      // image; without field detail no image is used.
      if (fieldDetail != null) {
        if (fieldDetail.getMonthOnMonthRate() >= 0) {
          drawable = ContextCompat.getDrawable(getContext(), R.drawable.up);
        } else {
          drawable = ContextCompat.getDrawable(getContext(), R.drawable.down);
        }
      }
      // This leading character is the one the arrow ImageSpan later covers, at offsets 0 to 1.
      stringBuilder.append("$ ");
      SimpleDateFormat formatYMD = new SimpleDateFormat("yyyy-MM-dd", language);
      SimpleDateFormat formatMD;
      // Same patterns as the title formats, except that the English one ends with a space that
      // separates the date from the measure name.
      if (Locale.ENGLISH.getLanguage().equals(language.getLanguage())) {
        formatMD = new SimpleDateFormat("MMMM d ", language);
      } else {
        formatMD = new SimpleDateFormat("MM 月 dd 日", language);
      }
      // A dataTime that doesn't parse leaves the date out of the sentence; the rest is still
      // built.
      try {
        stringBuilder.append(formatMD.format(formatYMD.parse(item.getDataTime())));
      } catch (Exception e) {
        e.printStackTrace();
      }
      stringBuilder.append(maxRangeDetail.getMeasureName());
      stringBuilder.append(ContentUtils.getTotalRateText(maxRangeDetail.getTotalRate(), getContext()));
      stringBuilder.append("，");
      int byFieldStart = -1;
      int byFieldEnd = -1;
      if (fieldDetail != null) {
        List<String> byFieldsCNames = fieldDetail.getByFieldsCNames();
        List<String> byValues = fieldDetail.getByValues();
        // byFieldStart is taken after the lead-in text, so the highlighted range covers the
        // field/value pairs and the closing user text. Values are read by the same index as the
        // names, so the value list must be at least as long as the name list.
        if (byFieldsCNames != null) {
          stringBuilder.append(getContext().getString(R.string.report_among));
          byFieldStart = stringBuilder.length();
          for (int i = 0; i < byFieldsCNames.size(); i++) {
            stringBuilder.append(byFieldsCNames.get(i));
            stringBuilder.append(getContext().getString(R.string.report_is));
            stringBuilder.append("\"");
            stringBuilder.append(byValues.get(i));
            stringBuilder.append("\"");
            if (i != byFieldsCNames.size() - 1) {
              stringBuilder.append("，");
            }
          }
          stringBuilder.append(getContext().getString(R.string.report_user));
          byFieldEnd = stringBuilder.length();
        }
      }

      int growthRateStart = -1;
      int growthRateEnd = -1;
      int year_growthRateStart = -1;
      int year_growthRateEnd = -1;
      if (fieldDetail != null) {
        if (fieldDetail.getByFieldsCNames() != null) {
          // The rise or drop wording and the most-obvious phrase appear only when grouping names
          // exist, matching the grouping clause above.
          if (fieldDetail.getMonthOnMonthRate() < 0) {
            stringBuilder.append(getContext().getString(R.string.report_drop));
          } else {
            stringBuilder.append(getContext().getString(R.string.report_rise));
          }
          stringBuilder.append(getContext().getString(R.string.report_most_obvious));
        }
        double monthOnMonthRate = fieldDetail.getMonthOnMonthRate();
        // A rate of exactly -100 leaves this clause out and its offsets stay -1, so no span is set
        // for it. Otherwise the sign picks the wording and only the absolute value is printed:
        // -12.5 gives the drop text followed by " 12.5%".
        if (monthOnMonthRate != -100d) {
          stringBuilder.append(getContext().getString(R.string.report_link_relative));
          if (monthOnMonthRate < 0) {
            stringBuilder.append(getContext().getString(R.string.report_drop));
          } else {
            stringBuilder.append(getContext().getString(R.string.report_rise));
          }
          // The recorded range starts at the space before the number and ends after the percent
          // sign, so the span covers " 12.5%".
          growthRateStart = stringBuilder.length();
          stringBuilder.append(" ");
          stringBuilder.append(Math.abs(monthOnMonthRate));
          stringBuilder.append("%");
          growthRateEnd = stringBuilder.length();
          stringBuilder.append("，");
        }
        double yearOnYearRate = fieldDetail.getYearOnYearRate();
        // Same rule for the year-on-year rate, which ends the sentence with a full stop instead of
        // a comma.
        if (yearOnYearRate != -100d) {
          stringBuilder.append(getContext().getString(R.string.report_year_on_year));
          if (yearOnYearRate < 0) {
            stringBuilder.append(getContext().getString(R.string.report_drop));
          } else {
            stringBuilder.append(getContext().getString(R.string.report_rise));
          }
          year_growthRateStart = stringBuilder.length();
          stringBuilder.append(" ");
          stringBuilder.append(Math.abs(yearOnYearRate));
          stringBuilder.append("%");
          year_growthRateEnd = stringBuilder.length();
          stringBuilder.append("。");
        }
      }
      SpannableString spannableString = new SpannableString(stringBuilder.toString());
      // An offset of -1 means that part was never written, so its spans are skipped.
      if (byFieldStart != -1) {
        spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#475669")), byFieldStart, byFieldEnd, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new StyleSpan(android.graphics.Typeface.BOLD), byFieldStart, byFieldEnd, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE); //粗体
      }
      if (growthRateStart != -1) {
        ForegroundColorSpan red = new ForegroundColorSpan(Color.parseColor("#FC6772"));
        // Negative rates get one fixed color and zero or positive rates get another, both in bold.
        spannableString.setSpan(fieldDetail.getMonthOnMonthRate() < 0 ? new ForegroundColorSpan(Color.parseColor("#04CB94")) : red, growthRateStart, growthRateEnd, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new StyleSpan(android.graphics.Typeface.BOLD), growthRateStart, growthRateEnd, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE); //粗体
      }
      if (year_growthRateStart != -1) {
        ForegroundColorSpan red = new ForegroundColorSpan(Color.parseColor("#FC6772"));
        spannableString.setSpan(fieldDetail.getYearOnYearRate() < 0 ? new ForegroundColorSpan(Color.parseColor("#04CB94")) : red, year_growthRateStart, year_growthRateEnd, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new StyleSpan(android.graphics.Typeface.BOLD), year_growthRateStart, year_growthRateEnd, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE); //粗体
      }

      if (drawable != null) {
        // An ImageSpan needs bounds before it can draw, so the drawable's minimum size is used.
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        spannableString.setSpan(new CenterAlignImageSpan(drawable), 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
      }
      maxRangeDetail_tv.setText(spannableString);
    } else {
      maxRangeDetailContainer.setVisibility(View.GONE);
    }
  }

  @Override
  public int getItemLayoutId() {
    return R.layout.item_report;
  }
}
