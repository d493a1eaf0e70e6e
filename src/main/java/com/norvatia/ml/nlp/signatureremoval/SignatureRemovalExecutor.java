/*
 * Removes signatures, leading greetings and a leading Outlook marker line from e-mail bodies,
 * returning the kept body text for each query. For each query string, executeAlgorithm calls
 * runModel, which first flattens the text through HTMLParser if Jsoup finds real HTML elements. It
 * then strips the marker and greeting lines, and the Preprocessor turns what remains into one
 * feature record per line. constructQueryData one-hot encodes each record with the value maps from
 * EmailZonerData and asks XGBoostModel for a class per line. The constructor runs
 * EmailZonerData.init() once for each executor instance.
 */
package com.norvatia.ml.nlp.signatureremoval;

import com.norvatia.ml.nlp.emailfeatureextractor.context.Context;
import com.norvatia.ml.nlp.emailfeatureextractor.preprocessing.Preprocessor;
import com.norvatia.ml.wrapper.api.algorithm.AlgorithmParameters;
import com.norvatia.ml.wrapper.api.data.Data;
import com.norvatia.ml.wrapper.api.data.SimpleQueryData;
import com.norvatia.ml.wrapper.api.execute.Executor;
import com.norvatia.ml.wrapper.api.query.QueryResponse;
import com.norvatia.ml.wrapper.conf.MLFiles;
import com.norvatia.ml.wrapper.exception.MLException;
import com.norvatia.ml.wrapper.exception.StatusCode;

import java.io.File;
import java.io.IOException;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Pattern;

import ml.dmlc.xgboost4j.java.XGBoostError;

import org.json.JSONObject;
import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;

public class SignatureRemovalExecutor extends Executor{
	
	public SignatureRemovalExecutor() throws MLException, XGBoostError {
		EmailZonerData.init();
	}
	
	
	/**
	 * Matches a local part of 1 to 256 allowed characters, an @, a domain label, then one or more
	 * dot-prefixed labels.
	 */
	public static final Pattern EMAIL_ADDRESS = Pattern.compile("[a-zA-Z0-9\\+\\.\\_\\%\\-\\+]{1,256}\\@[a-zA-Z0-9][a-zA-Z0-9\\-]{0,64}"+ "(\\.[a-zA-Z0-9][a-zA-Z0-9\\-]{0,25})+");
	
	/**
	 * Counts only elements that came from the input. Plain text yields 0, and a body holding a
	 * single p element yields 1.
	 */
	public static int countHtmlElements(String content) {

		Document doc = Jsoup.parse(content);
		
		Elements elements = doc.select("*");
		
		int count= elements.size();
		
		// Bracketed e-mail addresses are parsed as tags; they are not counted as HTML
		for(Element el: elements) {
			
			if(el.nodeName().matches(EMAIL_ADDRESS.toString())) {
				
				count--;
			}
		}
		
		// Subtract the elements Jsoup always creates for a parsed document
		return count-4;
	}
	
	public static String runModel(String content) throws MLException, IOException, NoSuchAlgorithmException{
		
	
		String modelPath= MLFiles.getResourceDirPath() + File.separator + "signature_removal" + File.separator
				+ "signature_removal_model.onnx";
		
		int htmlCount = countHtmlElements(content);
		
		// HTML flattening is only applied when at least one real element remains after the address
		// and Jsoup adjustments.
		if(htmlCount>=1) {
			
			content = HTMLParser.parseHTML(content);
		}
		
		content = outlookHandling(content);
		
		content=greetingHandling(content);
		
		
		Preprocessor process = new Preprocessor(false);
		
		Context context = new Context();
		
		// The feature list is prepared on the context before processRecord fills that context's
		// record list and graphic features.
		process.prepareFeatureList.apply(context);
		
		context = process.processRecord("",content, context);
		
		ArrayList<ArrayList<Object>> recordList = context.getRecordList();
		
		EmailZonerData ezData = new EmailZonerData();
		
		List<Long> queryData = constructQueryData(recordList, ezData, modelPath); 
		
		ArrayList<HashMap<String, Object>> features = context.getGraphicFeatures();
		
		List<String> result = new ArrayList<String>();
		
		// Keep the first contiguous run of lines that are neither signature nor classified as 0
		for(int i =0;i<queryData.size();i++) {
			
			boolean isSignature = SignatureRemovalFilter.isSignature(features.get(i).get("TEXT").toString());

			// Lines are assumed to align by index with queryData. For example, classes 0,1,1,0,1
			// with no signature lines keep lines two and three and stop at line four.
			if (isSignature || Double.compare(queryData.get(i), 0) == 0) {
				
				if (result.size() == 0) 
					continue;  
				
				else 
					break;
				
			} 
			else {

				result.add(features.get(i).get("TEXT").toString());
			}
		}
		
		// XGBoostModel's dummy file is removed after every call, whether or not any lines were
		// kept.
		File file = new File(XGBoostModel.getDummyFilePath()); 
		
		if(file.exists())
			file.delete();
		
		return String.join("\n", result);
	}
		
	/**
	 * Builds the model input for each record. Each raw value is mapped to a label through that
	 * position's map, and a value the map has not seen becomes null. The precondition is that the
	 * map holds an entry for every record position.
	 */
	private static List<Long> constructQueryData(ArrayList<ArrayList<Object>> recordList, EmailZonerData ezData, String modelPath) throws NoSuchAlgorithmException, IOException, MLException{
		
		Map<Integer,Map<Double, Integer>> immutablefeatureMap = ezData.getImmutablefeatureMap();
		
		List<String> featureList = ezData.getFeatureList();
		
		List<Integer> classIndex = ezData.getClassificationLabelIndex();
		
		int featureListLength = featureList.size();
		
		int consolidatedFeatureCount = featureListLength - classIndex.size();
		
		List<Long> queryData = new ArrayList<>();
		
		for(ArrayList<Object> record : recordList) {	
			
			String[] transformedValue = new String[record.size()];
			
			for(int featureIndex =0; featureIndex< transformedValue.length; featureIndex++) {
				
				// Concatenating with an empty string lets Integer, Double or String record values
				// all parse the same way.
				double testValue= Double.parseDouble(record.get(featureIndex)+"");
				
				Map<Double, Integer> labelMap = immutablefeatureMap.get(featureIndex);
				
				if(labelMap.containsKey(testValue)) {
					
					transformedValue[featureIndex] = labelMap.get(testValue).toString();
				}
				else
					transformedValue[featureIndex]= null;
			}
			
			float[] binaryLabel = new float[featureList.size()];
			
			for(int index = 0; index< featureList.size(); index++) {
				
				String featureLabel = featureList.get(index); 
				// Each feature list entry has the form position_label. For example, 3_2 sets its
				// slot to 1 only when position 3 mapped to label 2.
				String [] splits = featureLabel.split("_");
				
				int feature = Integer.parseInt(splits[0]);
				
				int label = Integer.parseInt(splits[1]);
				
				if(transformedValue[feature]!=null) {
					
					int originalLabel = Integer.parseInt(transformedValue[feature]);
					
					if (originalLabel == label) {
						
						binaryLabel[index] = 1;
					}
					else
						binaryLabel[index] = 0; 
				}
				
				else
					binaryLabel[index] = 0;
				
			}
			
			float[] testfeatureValues= new float[consolidatedFeatureCount];
						
			double testlabel=0, testnumberofClassIndex=0;
			// featureIndex only advances for columns outside classIndex. With five columns and
			// classIndex 1 and 3, columns 0, 2 and 4 fill slots 0, 1 and 2.
			for(int index=0, featureIndex=0; index< featureListLength; index++) {
				
				if(!classIndex.contains(index)) {
					testfeatureValues[featureIndex]=binaryLabel[index];
					featureIndex++;
				}
				else {
					double classIndexValue = binaryLabel[index];
					if(testnumberofClassIndex==1 && classIndexValue==1) {
						testlabel=1;
					}	
					testnumberofClassIndex++;
				}
			}
			
			try {
				
				// The model returns one long class per line, and any XGBoostError is rethrown as a
				// BAD_REQUEST MLException.
				long res = XGBoostModel.queryModel(testfeatureValues);
				queryData.add(res);
			}
			catch (XGBoostError e) {
				throw new MLException(StatusCode.BAD_REQUEST, "XGBoost query exception", null);
			}
		}
		
		return queryData;
	}
	
	
	@Override
	protected QueryResponse executeAlgorithm(Data data, AlgorithmParameters algorithmParameters, String modelType)
			throws MLException {
		SimpleQueryData sqData = (SimpleQueryData) data;
		SRParameters srParams = (SRParameters) algorithmParameters;
		
		JSONObject cleanedContentJson = new JSONObject();
		List<String> queryList = sqData.getList();

		try {	
			
			// Result keys are one-based, cleanedContent1, cleanedContent2 and so on. A failure on
			// any query aborts the whole request, and the original message is replaced.
			for(int index = 0; index< queryList.size(); index++) {
				
				String cleanedContent = runModel(queryList.get(index));
				cleanedContentJson.put("cleanedContent"+(index+1), cleanedContent);
			}
		} catch (NoSuchAlgorithmException e) {
			
			throw new MLException(StatusCode.BAD_REQUEST, "No Such Algorithm Exception", null);
		}
		catch (MLException e) {
			
			throw new MLException(StatusCode.BAD_REQUEST, "Exception in Run Model", null);
		}
		catch (IOException e) {
			
			throw new MLException(StatusCode.BAD_REQUEST, "IO Exception", null);
		}
		
		
		QueryResult queryResponse = new QueryResult();
		queryResponse.setCleanedContent(cleanedContentJson);
		
		
		return queryResponse;
	}

	@Override
	protected void preExecutorProcess(Data data, AlgorithmParameters algorithmParameters, String modelType)
			throws MLException {

	}
	
	/**
	 * Drops leading lines for which isGreeting is true and keeps every line from the first
	 * non-greeting line onward. Each kept line ends with a newline, so input made only of
	 * greetings becomes an empty string.
	 */
	public static String greetingHandling(String content) {

		String[] lines = content.split("\r\n|\r|\n");

		content = "";
		
		int ind;
		for (ind = 0; ind < lines.length; ind++) {

			if (SignatureRemovalFilter.isGreeting(lines[ind])) {

				continue;
			}

			else 
			
			break;
		}

		for (; ind < lines.length; ind++)
			content = content + lines[ind] + "\n";

		return content;

	}
	
	/**
	 * The trimmed first line is compared against each Outlook entry and is skipped on an exact
	 * match. Blank lines after it are skipped as well. Empty input still splits into one empty
	 * line, so lines[0] exists and the result is an empty string.
	 */
	public static String outlookHandling(String content) {
		
		EmailZonerData emailZonerData = new EmailZonerData();
		
		List<String> outlookHandlingList = emailZonerData.getOutlookContent();
		
		String[] lines = content.trim().split("\r\n|\r|\n");
		
		int index = 0;
		
		content = "";
		
		for(String s: outlookHandlingList) {
			
			if(lines[0].trim().equals(s)) {
				
				index= 1;
				break;
			}
		}
		
		
		for (; index < lines.length; index++) {
			
			if(lines[index].trim().length()== 0) 
				continue;
			else 
				break;
		}
		
		
		for (int i = index; i < lines.length; i++)
			content = content + lines[i] + "\n";
		
		return content;
		
	}

}
