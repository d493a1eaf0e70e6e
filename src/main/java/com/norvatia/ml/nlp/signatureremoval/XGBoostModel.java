/*
 * Keeps one static booster and scores one feature row at a time. It writes the row as a CSV line
 * to a file in the temp directory and loads that file as a DMatrix. loadBooster, which
 * EmailZonerData.init calls, must run before queryModel.
 */
package com.norvatia.ml.nlp.signatureremoval;

import com.norvatia.ml.wrapper.conf.MLFiles;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;

import ml.dmlc.xgboost4j.java.Booster;
import ml.dmlc.xgboost4j.java.DMatrix;
import ml.dmlc.xgboost4j.java.XGBoost;
import ml.dmlc.xgboost4j.java.XGBoostError;

public class XGBoostModel {

	private static Booster booster;

	static void loadBooster() throws XGBoostError {

		booster = XGBoost.loadModel(MLFiles.getResourceDirPath() + File.separator + "signature_removal" + File.separator
				+ "signature_removal_model.json");
	}

	public static String getDummyFilePath() {

		return System.getProperty("java.io.tmpdir") + File.separator + "signature_removal_query.csv";
	}

	/**
	 * Returns 1 for a body line (a probability of at least 0.5), else 0.
	 */
	public static long queryModel(float[] features) throws XGBoostError, IOException {

		StringBuilder row = new StringBuilder();

		for (float feature : features) {
			// Joins the features with commas, so {1.0f, 0.0f} gives "1.0,0.0".
			row.append(row.length() == 0 ? "" : ",").append(feature);
		}

		String queryFilePath = getDummyFilePath();

		Files.writeString(Path.of(queryFilePath), row + "\n");

		DMatrix query = new DMatrix(queryFilePath + "?format=csv");

		try {
			return booster.predict(query)[0][0] >= 0.5 ? 1 : 0;
		}
		finally {
			// Frees the matrix's native memory even when predict throws.
			query.dispose();
		}
	}
}
