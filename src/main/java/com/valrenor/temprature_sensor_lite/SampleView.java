/*
 * Draws a thermometer gauge: a background image, a tube with alternating tick marks, unit labels
 * and a coloured column whose height follows the integer part of Temprature.x. onSizeChanged
 * stores the view size that all coordinates derive from, and onDraw repaints everything from
 * scratch. Each draw reads the "value" setting from DataManager to choose the labels and writes
 * one tenth of the view height back. Each DataManager access is bracketed by connectDB and
 * closeDB. The draw ends by calling invalidate, so frames repeat and pick up new readings.
 */
package com.valrenor.temprature_sensor_lite;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.view.View;

public class SampleView extends View {
	private Context context;
	/**
	 * Scale label strings, reloaded from resources on every draw and shared by all instances; the
	 * label loops index entries 0 to 9, so each array needs at least ten entries.
	 */
	static String[] cel;
	private DataManager thermManager;
	/**
	 * One tenth of the view height, shared by all instances; a new instance writes whatever value
	 * it holds before its own size is known, which is 0 if no view has been sized yet.
	 */
	static int textviewHieght;
	/**
	 * Last size passed to onSizeChanged; every drawing coordinate in onDraw is derived from these
	 * two values, and both stay 0 until the first size change.
	 */
	int w1,h1;

	public SampleView(Context context) {
		super(context);
		this.context=context;

		
		// The static height is stored under the key "hieght" as soon as the view is built, before
		// any size is known.
		thermManager = new DataManager(context);
		thermManager.connectDB();
		thermManager.setInt("hieght", textviewHieght);
		thermManager.closeDB();


	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		w1=w;
		h1=h;
		// With h = 920 this stores 92, under the same "hieght" key the constructor uses.
		textviewHieght=h1/10;


		thermManager.connectDB();
		thermManager.setInt("hieght", textviewHieght);
		thermManager.closeDB();
	}

	/**
	 * Method is used to find color code using <i>Shade</i> value.
	 * 
	 * @param Shade
	 *            , It is the amount taken away from the green component of the color.
	 * @return Color code.
	 */
	private int prepareColor(int Shade) {
		// Red stays 255 and blue 10 while green falls by Shade, so larger offsets move the colour
		// from yellow toward red, and stop there.
		return Color.rgb(255, Math.max(0, 255 - Shade), 10);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		// The background image is stretched over the whole view, so everything drawn after it lies
		// on top.
		Drawable drawable = getResources().getDrawable(R.drawable.temp);
		drawable.setBounds(0, 0, w1, h1);
		drawable.draw(canvas);


		/**
		 * Initializing Paint object for stroke by which drawing black lines in
		 * iten.
		 */
		Paint Strock = new Paint();
		Strock.setColor(Color.BLACK);
		Strock.setStyle(Paint.Style.STROKE);
		/**
		 * Initializing Paint object to set text color
		 */
		Paint tPaint = new Paint();
		tPaint.setSubpixelText(true);
		tPaint.setStyle(Paint.Style.FILL);
		tPaint.setAntiAlias(true);
		tPaint.setColor(Color.BLACK);
		tPaint.setTextSize(18);




		/**
		 * Initializing Paint object to fill red color
		 */
		Paint red = new Paint();
		red.setColor(Color.RED);
		/**
		 * Initializing Paint object to fill yellow color
		 */
		Paint yellow = new Paint();
		yellow.setColor(Color.rgb(255, 255, 10));

		/**
		 * Paint object for the mercury band above the 21y mark
		 */
		Paint dYellow0 = new Paint();


		/**
		 * Paint object for the mercury band above the 19y mark
		 */
		Paint yellowGreen = new Paint();

		/**
		 * Paint object for the mercury band above the 17y mark
		 */
		Paint green = new Paint();

		/**
		 * Paint object for the mercury band above the 15y mark
		 */
		Paint dGreen = new Paint();


		/**
		 * Paint object for the mercury band above the 9y mark
		 */
		Paint dBlue = new Paint();

		/**
		 * Paint object for the mercury band above the 13y mark
		 */
		Paint blue = new Paint();

		/**
		 * Paint object for the mercury band above the 11y mark
		 */
		Paint violet = new Paint();

		/**
		 * Paint object for the mercury band above the 7y mark
		 */
		Paint orange = new Paint();

		// The height is split into 23 row units and the width into 32 column units; integer
		// division happens before the float assignment, so y is always a whole number. With h1 =
		// 920 and w1 = 480, y = 40 and x = 15, which places the tube at column 105 and the tick
		// rows from 120 to 840.
		float y = h1/23;
		int x=w1/32;

		Paint grey=new Paint();
		grey.setColor(Color.DKGRAY);


		/**
		 * Draw strock line of temperature scale 
		 */
		canvas.drawLine(x*5, 21*y, (7*x)-5, y*21, Strock);
		canvas.drawLine(x*5, 21*y-1, (7*x)-5, y*21-1, Strock);		

		canvas.drawLine((5*x)+7, 20*y, (7*x)-5, y*20, grey);
		canvas.drawLine((5*x)+7, 20*y-1, (7*x)-5, y*20-1, grey);		

		canvas.drawLine(x*5, 19*y, (7*x)-5, y*19, Strock);
		canvas.drawLine(x*5, 19*y-1, (7*x)-5, y*19-1, Strock);

		canvas.drawLine((5*x)+7, 18*y, (7*x)-5, y*18, grey);
		canvas.drawLine((5*x)+7, 18*y-1, (7*x)-5, y*18-1, grey);

		canvas.drawLine(x*5, 17*y, (7*x)-5, y*17, Strock);
		canvas.drawLine(x*5, 17*y-1, (7*x)-5, y*17-1, Strock);

		canvas.drawLine((5*x)+7, 16*y, (7*x)-5, y*16, grey);
		canvas.drawLine((5*x)+7, 16*y-1, (7*x)-5, y*16-1, grey);

		canvas.drawLine(x*5, 15*y, (7*x)-5, y*15, Strock);
		canvas.drawLine(x*5, 15*y-1, (7*x)-5, y*15-1, Strock);

		canvas.drawLine((5*x)+7, 14*y, (7*x)-5, y*14, grey);
		canvas.drawLine((5*x)+7, 14*y-1, (7*x)-5, y*14-1, grey);

		canvas.drawLine(x*5, 13*y, (7*x)-5, y*13, Strock);
		canvas.drawLine(x*5, 13*y-1, (7*x)-5, y*13-1, Strock);

		canvas.drawLine((5*x)+7, 12*y, (7*x)-5, y*12, grey);
		canvas.drawLine((5*x)+7, 12*y-1, (7*x)-5, y*12-1, grey);

		canvas.drawLine(x*5, 11*y, (7*x)-5, y*11, Strock);
		canvas.drawLine(x*5, 11*y-1, (7*x)-5, y*11-1, Strock);

		canvas.drawLine((5*x)+7, 10*y, (7*x)-5, y*10, grey);
		canvas.drawLine((5*x)+7, 10*y-1, (7*x)-5, y*10-1, grey);

		canvas.drawLine(x*5, 9*y, (7*x)-5, y*9, Strock);
		canvas.drawLine(x*5, 9*y-1, (7*x)-5, y*9-1, Strock);

		canvas.drawLine((5*x)+7, 8*y, (7*x)-5, y*8, grey);
		canvas.drawLine((5*x)+7, 8*y-1, (7*x)-5, y*8-1, grey);

		canvas.drawLine(x*5, 7*y, (7*x)-5, y*7, Strock);
		canvas.drawLine(x*5, 7*y-1, (7*x)-5, y*7-1, Strock);

		canvas.drawLine((5*x)+7, 6*y, (7*x)-5, y*6, grey);
		canvas.drawLine((5*x)+7, 6*y-1, (7*x)-5, y*6-1, grey);

		canvas.drawLine(x*5, 5*y, (7*x)-5, y*5, Strock);
		canvas.drawLine(x*5, 5*y-1, (7*x)-5, y*5-1, Strock);

		canvas.drawLine((5*x)+7, 4*y, (7*x)-5, y*4, grey);
		canvas.drawLine((5*x)+7, 4*y-1, (7*x)-5, y*4-1, grey);

		canvas.drawLine(x*5, 3*y, (7*x)-5, y*3, Strock);
		canvas.drawLine(x*5, 3*y-1, (7*x)-5, y*3-1, Strock);


		// base and outline of the tube
		canvas.drawLine(x*4, 23*y, x*10, y*23, Strock);
		canvas.drawLine(x*4, (23*y)+1, x*10, y*23+1, Strock);

		// Three adjacent one-pixel columns, 7x-2 to 7x, form the tube wall from 23y up to 2y. The
		// mercury lines below start at the same left edge, 7x-2, and reach 7x+1.
		canvas.drawLine(7*x, y*23, 7*x, 2*y, Strock);
		canvas.drawLine((7*x)-1, y*23, (7*x)-1, 2*y, Strock);
		canvas.drawLine((7*x)-2, y*23, (7*x)-2, 2*y, Strock);

		// The bottom stretch from 23y to 21y is always repainted yellow, so the bulb looks filled
		// even when the reading is below -30 and none of the branches below match.
		canvas.drawLine(7*x, 23*y, 7*x, 21*y, yellow);
		canvas.drawLine((7*x)-1, 23*y, (7*x)-1, 21*y, yellow);
		canvas.drawLine((7*x)-2, 23*y, (7*x)-2, 21*y, yellow);


		/**
		 * Reading the selected unit and drawing the scale labels from resources
		 */
		thermManager.connectDB();
		// Selects the label set: 1 gives Celsius with a header, 2 gives Fahrenheit with a header,
		// 3 loads the Celsius array but draws no text, and any other value draws Celsius labels
		// without a header.
		int value = thermManager.getInt("value");
		thermManager.closeDB();
		
		if (value==1) {
			cel = context.getResources().getStringArray(R.array.celcius);
			String celsius = getResources().getString(R.string.celsius);
			canvas.drawText(celsius, 8 * x, 2*y, tPaint);
			// Label i sits on row (3+2i)*y, which covers the odd tick rows from 3y down to 21y,
			// with index 0 at the top. The +5 lowers the baseline toward the tick. With y = 40, i
			// = 6 lands at 600 with its baseline at 605. Per-index x offsets nudge particular
			// labels left or right.
			for (int i = 0; i<10;i++)
			{
				if (i==6)
				canvas.drawText(cel[i], (2 *x)+7, (3+(i*2)) * y + 5, tPaint);
				else if (i>6)
					canvas.drawText(cel[i], (2 *x)-8, (3+(i*2)) * y + 5, tPaint);
				else 
					canvas.drawText(cel[i], (2 *x)-3, (3+(i*2)) * y + 5, tPaint);
			}
		}
		else if (value==2)
		{
			cel = context.getResources().getStringArray(R.array.fahrenheit);
			String far = getResources().getString(R.string.farhen);
			canvas.drawText(far, 8 * x, 2 * y, tPaint);
			for (int i = 0; i<10;i++)
			{
				// Uses the same rows as the Celsius set but different offsets: indices 0 to 2 move
				// 12 px left of 2x, index 8 starts at 2x and index 9 at 2x-8.
				if (i<3)
					canvas.drawText(cel[i], (2 *x)-12, (3+(i*2)) * y + 5, tPaint);
				else if (i==8)
					canvas.drawText(cel[i], (2 *x), (3+(i*2)) * y + 5, tPaint);
				else if (i==9)
					canvas.drawText(cel[i], (2 *x)-8, (3+(i*2)) * y + 5, tPaint);
				else 
					canvas.drawText(cel[i], (2 *x)-3, (3+(i*2)) * y + 5, tPaint);
			}
		}
		else if (value==3){
			cel = context.getResources().getStringArray(R.array.celcius);
		}
		else{
			cel = context.getResources().getStringArray(R.array.celcius);
			for (int i = 0; i<10;i++)
			{
				// Only label 6 moves right; every other label shares one offset.
				if (i==6)
					canvas.drawText(cel[i], (2 *x)+5, (3+(i*2)) * y + 5, tPaint);
				else 
					canvas.drawText(cel[i], (2 *x)-3, (3+(i*2)) * y + 5, tPaint);
			}
		}
		


		/**
		 * Integer part of the current temperature selects the case.
		 */
		int num = (int) Temprature.x;



		// The cast truncates toward zero, so -0.9 and 0.9 both give 0 and 20.7 gives 20. Each
		// ten-degree range maps to a band 2y tall between two odd tick rows. Bands start at 21y
		// for -30 and rise 2y per range, up to 3y for readings above 60.
		float shadeStart, shadeEnd, shade, shadeLength; // colour variable
		float shadeup, shadeupend; // loop and length of a completely filled band
		int shade1;

		//////////////////// <-30 to -20
		if (num >= -30 && num <= -20) {
			// The reading is shifted to an offset of 0 to 10 within the band, and the band height
			// becomes offset * (2y/10) pixels. With y = 40 and a reading of -25, the offset is 5
			// and the height is 4*5*2 = 40 px, drawn from 840 up to 800, which is half the band.
			num += 30;

			// calculating len area of mercury current value in tube
			shadeLength = ((y / 10) * num) * 2;
			shadeStart = 0;
			shadeEnd = shadeStart + shadeLength;

			// Only this band loops with <=, so a reading of exactly -30 still draws one line at
			// 21y. The colour offset equals the line index, so green falls by one step for each
			// pixel the line rises.
			for (shade = shadeStart; shade <= shadeEnd; shade++) {

				dYellow0.setColor(prepareColor((int) shade));
				canvas.drawLine((7*x)-2, 21*y-shade, (7 * x) + 1, 21*y-shade, dYellow0);

			}

		}

		else if (num > -20 && num <= -10) {
			num += 20;
			shadeLength = ((y / 10) * num) * 2;
			shadeStart = 0;
			shadeEnd = shadeStart + shadeLength;
			// Each higher band adds 36 to its colour offset, so the shade continues where the band
			// below ended: 0, 36, 72, 108, 144 and 180, then 216 for the range 30 to 40 and above.
			shade1=36;

			for (shade = shadeStart; shade < shadeEnd; shade++) {
				yellowGreen.setColor(prepareColor((int) shade + shade1));
				canvas.drawLine((7*x)-2, 19*y-shade, (7 * x) + 1, 19*y-shade, yellowGreen);
			}


			// (y/10)*10*2 equals 2y, and <= draws 2y+1 lines, so a full band reaches the next odd
			// row. Every branch above the first redraws all lower bands fully in this way, in
			// their fixed colours.
			shadeupend=((y/10)*10)*2;
			for (shadeup = 0; shadeup <= shadeupend; shadeup++) {

				dYellow0.setColor(prepareColor((int) shadeup));
				canvas.drawLine((7*x)-2, 21*y-shadeup, (7 * x) + 1, 21*y-shadeup, dYellow0);

			}

		}

		else if (num > -10 && num <= 0) {
			// num+10 maps (-10, 0] onto 1 to 10, so a reading of 0 fills this band completely, up
			// to 15y.
			shadeLength = ((y / 10) * (num+10)) * 2;
			shadeStart = 0;
			shadeEnd = shadeStart + shadeLength;
			shade1=72;

			for (shade = shadeStart; shade < shadeEnd; shade++) {
				green.setColor(prepareColor((int) shade + shade1));
				canvas.drawLine((7*x)-2, 17*y-shade, (7 * x) + 1, 17*y-shade, green);

			}

			shadeupend=((y/10)*10)*2;
			for (shadeup = 0; shadeup <= shadeupend; shadeup++) {
				int shop=(int)shadeup;
				yellowGreen.setColor(prepareColor(shop+36));
				dYellow0.setColor(prepareColor(shop));

				canvas.drawLine((7*x)-2, 21*y-shadeup, (7 * x) + 1, 21*y-shadeup, dYellow0);

				canvas.drawLine((7*x)-2, 19*y-shadeup, (7 * x) + 1, 19*y-shadeup, yellowGreen);

			}


		}

		else if (num > 0 && num <= 10) {
			// Readings 1 to 10 already equal the band offset, so no shift is needed.
			shadeLength = ((y / 10) * num) * 2;
			shadeStart = 0;
			shadeEnd = shadeStart + shadeLength;
			shade1=108;

			for (shade = shadeStart; shade < shadeEnd; shade++) {

				dGreen.setColor(prepareColor((int) shade + shade1));
				canvas.drawLine((7*x)-2, 15*y-shade, (7 * x) + 1, 15*y-shade, dGreen);
			}

			shadeupend=((y/10)*10)*2;
			for (shadeup = 0; shadeup <= shadeupend; shadeup++) {
				int shop=(int)shadeup;
				green.setColor(prepareColor(shop+72));
				yellowGreen.setColor(prepareColor(shop+36));
				dYellow0.setColor(prepareColor(shop));

				canvas.drawLine((7*x)-2, 21*y-shadeup, (7 * x) + 1, 21*y-shadeup, dYellow0);

				canvas.drawLine((7*x)-2, 19*y-shadeup, (7 * x) + 1, 19*y-shadeup, yellowGreen);

				canvas.drawLine((7*x)-2, 17*y-shadeup, (7 * x) + 1, 17*y-shadeup, green);

			}



		}

		else if (num > 10 && num <= 20) {
			// num-10 maps 11 to 20 onto 1 to 10, filling from 13y.
			shadeLength = ((y / 10) * (num-10)) * 2;
			shadeStart = 0;
			shadeEnd = shadeStart + shadeLength;
			shade1=144;


			for (shade = shadeStart; shade < shadeEnd; shade++) {

				blue.setColor(prepareColor((int) shade + shade1));
				canvas.drawLine((7*x)-2, 13*y-shade, (7 * x) + 1, 13*y-shade, blue);
			}

			shadeupend=((y/10)*10)*2;
			for (shadeup = 0; shadeup <= shadeupend; shadeup++) {
				int shop=(int)shadeup;
				dGreen.setColor(prepareColor(shop+108));
				green.setColor(prepareColor(shop+72));
				yellowGreen.setColor(prepareColor(shop+36));
				dYellow0.setColor(prepareColor(shop));
				canvas.drawLine((7*x)-2, 21*y-shadeup, (7 * x) + 1, 21*y-shadeup, dYellow0);

				canvas.drawLine((7*x)-2, 19*y-shadeup, (7 * x) + 1, 19*y-shadeup, yellowGreen);

				canvas.drawLine((7*x)-2, 17*y-shadeup, (7 * x) + 1, 17*y-shadeup, green);

				canvas.drawLine((7*x)-2, 15*y-shadeup, (7 * x) + 1, 15*y-shadeup, dGreen);

			}

		}

		else if (num > 20 && num <= 30) {
			// The shift brings 21 to 30 onto 1 to 10, and the partial band starts at 11y.
			num -= 20;
			shadeLength = ((y / 10) * num) * 2;
			shadeStart = 0;
			shadeEnd = shadeStart + shadeLength;
			shade1=180;

			for (shade = shadeStart; shade < shadeEnd; shade++) {
				violet.setColor(prepareColor((int) shade + shade1));
				canvas.drawLine((7*x)-2, 11*y-shade, (7 * x) + 1, 11*y-shade, violet);

			}

			shadeupend=((y/10)*10)*2;
			for (shadeup = 0; shadeup <= shadeupend; shadeup++) {
				int shop=(int)shadeup;
				blue.setColor(prepareColor(shop+144));
				dGreen.setColor(prepareColor(shop+108));
				green.setColor(prepareColor(shop+72));
				yellowGreen.setColor(prepareColor(shop+36));
				dYellow0.setColor(prepareColor(shop));
				canvas.drawLine((7*x)-2, 21*y-shadeup, (7 * x) + 1, 21*y-shadeup, dYellow0);

				canvas.drawLine((7*x)-2, 19*y-shadeup, (7 * x) + 1, 19*y-shadeup, yellowGreen);

				canvas.drawLine((7*x)-2, 17*y-shadeup, (7 * x) + 1, 17*y-shadeup, green);

				canvas.drawLine((7*x)-2, 15*y-shadeup, (7 * x) + 1, 15*y-shadeup, dGreen);

				canvas.drawLine((7*x)-2, 13*y-shadeup, (7 * x) + 1, 13*y-shadeup, blue);

			}

		}

		else if (num > 30 && num <= 40) {
			// The shift brings 31 to 40 onto 1 to 10, and the partial band starts at 9y.
			num -= 30;
			shadeLength = ((y / 10) * num) * 2;
			shadeStart = 0;
			shadeEnd = shadeStart + shadeLength;
			shade1=216;


			for (shade = shadeStart; shade < shadeEnd; shade++) {
				dBlue.setColor(prepareColor((int) shade + shade1));
				canvas.drawLine((7*x)-2, 9*y-shade, (7 * x) + 1, 9*y-shade, dBlue);

			}

			shadeupend=((y/10)*10)*2;
			for (shadeup = 0; shadeup <= shadeupend; shadeup++) {
				int shop=(int)shadeup;
				violet.setColor(prepareColor(shop+180));
				blue.setColor(prepareColor(shop+144));
				dGreen.setColor(prepareColor(shop+108));
				green.setColor(prepareColor(shop+72));
				yellowGreen.setColor(prepareColor(shop+36));
				dYellow0.setColor(prepareColor(shop));
				canvas.drawLine((7*x)-2, 21*y-shadeup, (7 * x) + 1, 21*y-shadeup, dYellow0);

				canvas.drawLine((7*x)-2, 19*y-shadeup, (7 * x) + 1, 19*y-shadeup, yellowGreen);

				canvas.drawLine((7*x)-2, 17*y-shadeup, (7 * x) + 1, 17*y-shadeup, green);

				canvas.drawLine((7*x)-2, 15*y-shadeup, (7 * x) + 1, 15*y-shadeup, dGreen);

				canvas.drawLine((7*x)-2, 13*y-shadeup, (7 * x) + 1, 13*y-shadeup, blue);

				canvas.drawLine((7*x)-2, 11*y-shadeup, (7 * x) + 1, 11*y-shadeup, violet);

			}

		}

		else if (num > 40 && num <= 50) {
			num -= 40;
			shadeLength = ((y / 10) * num) * 2;
			shadeStart = 0;
			shadeEnd = shadeStart + shadeLength;
			// The offset stays at 216 from here upward, so the bands from 40 onward start from the
			// same colour as the 30 to 40 band.
			shade1=216;

			for (shade = shadeStart; shade < shadeEnd; shade++) {
				orange.setColor(prepareColor((int) shade + shade1));
				canvas.drawLine((7*x)-2, 7*y-shade, (7 * x) + 1, 7*y-shade, orange);
			}

			shadeupend=((y/10)*10)*2;
			for (shadeup = 0; shadeup <= shadeupend; shadeup++) {
				int shop=(int)shadeup;
				dBlue.setColor(prepareColor(shop+216));
				violet.setColor(prepareColor(shop+180));
				blue.setColor(prepareColor(shop+144));
				dGreen.setColor(prepareColor(shop+108));
				green.setColor(prepareColor(shop+72));
				yellowGreen.setColor(prepareColor(shop+36));
				dYellow0.setColor(prepareColor(shop));
				canvas.drawLine((7*x)-2, 21*y-shadeup, (7 * x) + 1, 21*y-shadeup, dYellow0);

				canvas.drawLine((7*x)-2, 19*y-shadeup, (7 * x) + 1, 19*y-shadeup, yellowGreen);

				canvas.drawLine((7*x)-2, 17*y-shadeup, (7 * x) + 1, 17*y-shadeup, green);

				canvas.drawLine((7*x)-2, 15*y-shadeup, (7 * x) + 1, 15*y-shadeup, dGreen);

				canvas.drawLine((7*x)-2, 13*y-shadeup, (7 * x) + 1, 13*y-shadeup, blue);

				canvas.drawLine((7*x)-2, 11*y-shadeup, (7 * x) + 1, 11*y-shadeup, violet);

				canvas.drawLine((7*x)-2, 9*y-shadeup, (7 * x) + 1, 9*y-shadeup, dBlue);

			}

		}

		else if (num > 50 && num <= 60) {
			// The shift brings 51 to 60 onto 1 to 10, and the partial band starts at 5y.
			num -= 50;
			shadeLength = ((y / 10) * num) * 2;
			shadeStart = 0;
			shadeEnd = shadeStart + shadeLength;
			shade1=216;

			for (shade = shadeStart; shade < shadeEnd; shade++) {
				red.setColor(prepareColor((int) shade + shade1));
				canvas.drawLine((7*x)-2, 5*y-shade, (7 * x) + 1, 5*y-shade, red);
			}

			shadeupend=((y/10)*10)*2;
			for (shadeup = 0; shadeup <= shadeupend; shadeup++) {
				int shop=(int)shadeup;
				orange.setColor(prepareColor(shop+216));
				dBlue.setColor(prepareColor(shop+216));
				violet.setColor(prepareColor(shop+180));
				blue.setColor(prepareColor(shop+144));
				dGreen.setColor(prepareColor(shop+108));
				green.setColor(prepareColor(shop+72));
				yellowGreen.setColor(prepareColor(shop+36));
				dYellow0.setColor(prepareColor(shop));
				canvas.drawLine((7*x)-2, 21*y-shadeup, (7 * x) + 1, 21*y-shadeup, dYellow0);

				canvas.drawLine((7*x)-2, 19*y-shadeup, (7 * x) + 1, 19*y-shadeup, yellowGreen);

				canvas.drawLine((7*x)-2, 17*y-shadeup, (7 * x) + 1, 17*y-shadeup, green);

				canvas.drawLine((7*x)-2, 15*y-shadeup, (7 * x) + 1, 15*y-shadeup, dGreen);

				canvas.drawLine((7*x)-2, 13*y-shadeup, (7 * x) + 1, 13*y-shadeup, blue);

				canvas.drawLine((7*x)-2, 11*y-shadeup, (7 * x) + 1, 11*y-shadeup, violet);

				canvas.drawLine((7*x)-2, 9*y-shadeup, (7 * x) + 1, 9*y-shadeup, dBlue);

				canvas.drawLine((7*x)-2, 7*y-shadeup, (7 * x) + 1, 7*y-shadeup, dBlue);

			}

		}

		else if (num > 60) {
			// Above 60 no partial band is drawn; every band is drawn full, including the top one
			// from 3y, which reaches up to y. With y = 40, that is 120 up to 40.
			shadeupend=((y/10)*10)*2;

			for (shadeup = 0; shadeup <= shadeupend; shadeup++) {
				int shop=(int)shadeup;
				// When the offset plus the line index passes 255, prepareColor clamps green at 0.
				// With y = 40, 216 + 40 = 256, so the topmost lines of these bands are pure red
				// with blue 10.
				red.setColor(prepareColor(shop+216));
				orange.setColor(prepareColor(shop+216));
				dBlue.setColor(prepareColor(shop+216));
				violet.setColor(prepareColor(shop+180));
				blue.setColor(prepareColor(shop+144));
				dGreen.setColor(prepareColor(shop+108));
				green.setColor(prepareColor(shop+72));
				yellowGreen.setColor(prepareColor(shop+36));
				dYellow0.setColor(prepareColor(shop));

				canvas.drawLine((7*x)-2, 21*y-shadeup, (7 * x) + 1, 21*y-shadeup, dYellow0);

				canvas.drawLine((7*x)-2, 19*y-shadeup, (7 * x) + 1, 19*y-shadeup, yellowGreen);

				canvas.drawLine((7*x)-2, 17*y-shadeup, (7 * x) + 1, 17*y-shadeup, green);

				canvas.drawLine((7*x)-2, 15*y-shadeup, (7 * x) + 1, 15*y-shadeup, dGreen);

				canvas.drawLine((7*x)-2, 13*y-shadeup, (7 * x) + 1, 13*y-shadeup, blue);

				canvas.drawLine((7*x)-2, 11*y-shadeup, (7 * x) + 1, 11*y-shadeup, violet);

				canvas.drawLine((7*x)-2, 9*y-shadeup, (7 * x) + 1, 9*y-shadeup, dBlue);

				canvas.drawLine((7*x)-2, 7*y-shadeup, (7 * x) + 1, 7*y-shadeup, dBlue);

				canvas.drawLine((7*x)-2, 5*y-shadeup, (7 * x) + 1, 5*y-shadeup, red);

				canvas.drawLine((7*x)-2, 3*y-shadeup, (7 * x) + 1, 3*y-shadeup, red);

			}

		}

		// The same tenth of the height as in onSizeChanged is recomputed, but this time it is
		// stored under the key "height".
		textviewHieght=h1/10;

		thermManager.connectDB();
		thermManager.setInt("height", textviewHieght);
		thermManager.closeDB();

		// Requesting a redraw from inside onDraw keeps frames coming, so each frame rereads
		// "value" and Temprature.x and shows changes without any outside call.
		invalidate();
	}
}
