/*
 * Holds the server URLs, button colors and sizes, plus Swing styling helpers for the desktop
 * screens. Server paths start from the server URL a new DadosLogin reports: the API base url is
 * static and computed once when the class loads, while the image, upload and dashboard URLs are
 * computed per instance. Each setConfigButon method takes an existing JButton, sizes it from one
 * of the Dimension fields, loads an icon from /com/mivolia/pedidosfacil/icone/ on the classpath
 * and places text to the right of the icon. Other helpers style toolbars, text fields and combo
 * boxes.
 */
package com.mivolia.pedidosfacil.config;

import com.mivolia.pedidosfacil.entity.DadosLogin;
import com.mivolia.pedidosfacil.util.FormataDecimal;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Image;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.BorderFactory;
import javax.swing.DefaultComboBoxModel;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JTextField;
import javax.swing.JToolBar;
import javax.swing.SwingConstants;
import javax.swing.border.BevelBorder;

public class ConfigApp {
     /**
      * API path segment inserted into url and urlweb; changing it moves every endpoint built from
      * them.
      */
     private static String  versaoapi = "v14";
     /**
      * Returned by getVersao and not used in any URL here.
      */
     private static String  versao = "14.2";
    
    /**
     * Static, so it is evaluated once when ConfigApp is first loaded; a later change of server URL
     * reaches it only through setUrl, which replaces it for every instance.
     */
    private static String url = new DadosLogin().getUrlservidor()+"/MeusPedidos/API/apidesktop/"+ versaoapi+"/";
    /**
     * Per instance, unlike url, so a ConfigApp created after the server URL changes uses the new
     * host; getUrlhostimagem appends the company id and a slash.
     */
    private String urlhostimagem = new DadosLogin().getUrlservidor()+"/MeusPedidos/API/api/arquivo/";
    private String urluploadimagem = new DadosLogin().getUrlservidor()+"/MeusPedidos/API/api/v2arquivo/upload.php";
     
    /**
     * Ends with "idempresa=" so the caller appends the company id directly.
     */
    private String urlhostdasboard = new DadosLogin().getUrlservidor()+"/MeusPedidos/mobile/dashboard/dashboard.php?idempresa=";
    /**
     * Fixed literal host, not taken from DadosLogin, so it stays the same whatever server is
     * configured.
     */
    private String urlweb = "https://servidor-app.example/MeusPedidos/API/apidesktop/"+ versaoapi +"/";
    private String hostweb = "https://servidor-app.example";
    
    /**
     * Static and null until setUrlversao is called; one value shared by all instances.
     */
    private static String urlversao;
    
    /**
     * RGB colors handed out by the matching getters, e.g. 204,0,0 from getColorexcluir.
     */
    private Color colornovo = new Color(0, 102, 255);
    private Color coloreditar = new Color(255, 204, 51);
    private Color colorsalvar = new Color(0, 102, 51);
    private Color colorcancelar = new Color(255, 204, 255);
    private Color colorexcluir = new Color(204, 0, 0);
    
    /**
     * Width grows with the configured font size: font size 12 gives 127 x 39.
     */
    private Dimension dimensaobotaolargo = new Dimension(115+ new DadosLogin().getFontesize(), 39);
     
    /**
     * Same rule with base 110: font size 12 gives 122 x 39, font size 16 gives 126 x 39. Read once
     * per instance, so a font change applies only to ConfigApp objects created afterwards.
     */
    private Dimension dimensaobotao = new Dimension(110+ new DadosLogin().getFontesize(), 39);
    /**
     * Icon-only size used by setConfigButonConsultar and setConfigButonExcluirStexto.
     */
    private Dimension dimensaobotaoconsultar = new Dimension(35, 31);
    private Dimension dimensaobotaoimprimirrelatorio = new Dimension(35, 31);
    /**
     * Size of the large icon-and-text buttons; setDimensaobotaoconsultartexto changes it for later
     * calls on this instance.
     */
    private Dimension dimensaobotaoconsultartexto = new Dimension(110, 50);
    /**
     * Shared by the large cancel, exclude and payment buttons; unlike dimensaobotao it ignores
     * font size.
     */
    private Dimension dimensaobotaocancelartexto = new Dimension(110, 60);
    private Dimension dimensaobotaoadicionar = new Dimension(130, 28);
    private Dimension dimensaobotaoadicionarsemlogo = new Dimension(85, 18);

    public Dimension getDimensaobotaolargo() {
        return dimensaobotaolargo;
    }

    public void setDimensaobotaolargo(Dimension dimensaobotaolargo) {
        this.dimensaobotaolargo = dimensaobotaolargo;
    }

    /**
     * Returns the static API base, e.g. server URL + "/MeusPedidos/API/apidesktop/v14/".
     */
    public String getUrl() {
        return url;
    }

    /**
     * Writes the static field, so every ConfigApp instance sees the new value.
     */
    public void setUrl(String url) {
        ConfigApp.url = url;
    }

    public String getUrlhostdasboard() {
        return urlhostdasboard;
    }
    

    public String getVersao() {
        return versao;
    }

    public String getUrlversao() {
        return urlversao;
    }

    /**
     * Static write, visible through getUrlversao on every instance.
     */
    public void setUrlversao(String urlversao) {
        ConfigApp.urlversao = urlversao;
    }

    public Color getColornovo() {
        return colornovo;
    }

    public Color getColoreditar() {
        return coloreditar;
    }

    public Color getColorsalvar() {
        return colorsalvar;
    }

    public Color getColorcancelar() {
        return colorcancelar;
    }

    public Color getColorexcluir() {
        return colorexcluir;
    }

    /**
     * Private; read only by the styling methods of this class.
     */
    private Dimension getDimensaobotao() {
        return dimensaobotao;
    }

    private Dimension getDimensaobotaoconsultar() {
        return dimensaobotaoconsultar;
    }

    /**
     * Builds a fresh DadosLogin on each call and reads its user's company id, so the path follows
     * what DadosLogin reports at call time; company 7 gives ".../api/arquivo/7/".
     */
    public String getUrlhostimagem() {
        return urlhostimagem+new DadosLogin().getUsuario().getIdempresa() +"/";
    }

    public String getUrluploadimagem() {
        return urluploadimagem;
    }

    public Dimension getDimensaobotaoconsultartexto() {
        return dimensaobotaoconsultartexto;
    }

    public void setDimensaobotaoconsultartexto(Dimension dimensaobotaoconsultartexto) {
        this.dimensaobotaoconsultartexto = dimensaobotaoconsultartexto;
    }
    
   /**
    * Setting maximum, preferred and minimum to the same Dimension pins the button's size in layout
    * managers that honor these bounds.
    */
   public void setConfigButonNovo(JButton jBNovo){
       
       jBNovo.setMaximumSize(this.getDimensaobotao());
       jBNovo.setPreferredSize(this.getDimensaobotao());
       jBNovo.setMinimumSize(this.getDimensaobotao());
       jBNovo.setIcon(new ImageIcon(getClass().getResource("/com/mivolia/pedidosfacil/icone/Novo.png")));
       jBNovo.setHorizontalTextPosition(SwingConstants.TRAILING);
       jBNovo.setVerticalTextPosition(SwingConstants.CENTER); 
       
   }
   
   public void setConfigButonEditar(JButton jBEditar){
       jBEditar.setMaximumSize(this.getDimensaobotao());
       jBEditar.setPreferredSize(this.getDimensaobotao());
       jBEditar.setMinimumSize(this.getDimensaobotao());
       jBEditar.setIcon(new ImageIcon(getClass().getResource("/com/mivolia/pedidosfacil/icone/Editar.png")));
       jBEditar.setHorizontalTextPosition(SwingConstants.TRAILING);
       jBEditar.setVerticalTextPosition(SwingConstants.CENTER); 
   }
   
   public void setConfigButonSalvar(JButton jBSalvar){
       jBSalvar.setMaximumSize(this.getDimensaobotao());
       jBSalvar.setPreferredSize(this.getDimensaobotao());
       jBSalvar.setMinimumSize(this.getDimensaobotao());
       jBSalvar.setIcon(new ImageIcon(getClass().getResource("/com/mivolia/pedidosfacil/icone/Salvar.png")));
       jBSalvar.setHorizontalTextPosition(SwingConstants.TRAILING);
       jBSalvar.setVerticalTextPosition(SwingConstants.CENTER); 
   }
   
   /**
    * Unlike setConfigButonNovo, no maximum size is set, so a layout that honors maximum size may
    * stretch this button.
    */
   public void setConfigButonCancelar(JButton jBCancelar){
       jBCancelar.setPreferredSize(this.getDimensaobotao());
       jBCancelar.setMinimumSize(this.getDimensaobotao());
       jBCancelar.setIcon(new ImageIcon(getClass().getResource("/com/mivolia/pedidosfacil/icone/Cancelar.png")));
       jBCancelar.setHorizontalTextPosition(SwingConstants.TRAILING);
       jBCancelar.setVerticalTextPosition(SwingConstants.CENTER);
   }
   
   /**
    * Fixed 110 x 60 size; the cancel icon is scaled to 40 x 40 so it fits inside the 60-pixel
    * height.
    */
   public void setConfigButonCancelarGrande(JButton jBCancelar){
       jBCancelar.setMaximumSize(dimensaobotaocancelartexto);
       jBCancelar.setPreferredSize(dimensaobotaocancelartexto);
       jBCancelar.setMinimumSize(dimensaobotaocancelartexto);
       ImageIcon icon = new ImageIcon(getClass().getResource("/com/mivolia/pedidosfacil/icone/Cancelar.png"));
       Image image = icon.getImage();
       Image newimg = image.getScaledInstance(40, 40,  java.awt.Image.SCALE_SMOOTH);
       jBCancelar.setIcon(new ImageIcon(newimg)); 
       jBCancelar.setHorizontalTextPosition(SwingConstants.TRAILING);
       jBCancelar.setVerticalTextPosition(SwingConstants.CENTER);
   }
   
   /**
    * Shares the 110 x 60 size with the large cancel button, but keeps the icon at its file size
    * and leaves maximum size unset.
    */
   public void setConfigButonExcluir(JButton jBExcluir){
       jBExcluir.setPreferredSize(dimensaobotaocancelartexto);
       jBExcluir.setMinimumSize(dimensaobotaocancelartexto);
       jBExcluir.setIcon(new ImageIcon(getClass().getResource("/com/mivolia/pedidosfacil/icone/Excluir.png")));
       jBExcluir.setHorizontalTextPosition(SwingConstants.TRAILING);
       jBExcluir.setVerticalTextPosition(SwingConstants.CENTER);
   }
   
    /**
     * 35 x 31 with no fill and no border, so only the icon shows.
     */
    public void setConfigButonConsultar(JButton jBConsultar){
        jBConsultar.setMaximumSize(this.getDimensaobotaoconsultar());
        jBConsultar.setPreferredSize(this.getDimensaobotaoconsultar());
        jBConsultar.setMinimumSize(this.getDimensaobotaoconsultar());
        jBConsultar.setIcon(new ImageIcon(getClass().getResource("/com/mivolia/pedidosfacil/icone/Consultar.png")));
        jBConsultar.setHorizontalTextPosition(SwingConstants.TRAILING);
        jBConsultar.setVerticalTextPosition(SwingConstants.CENTER);
        jBConsultar.setContentAreaFilled(false);
        jBConsultar.setBorderPainted(false);
        // Clears any caption set elsewhere so the button stays icon-only at 35 pixels wide.
        jBConsultar.setText("");
    }
   
   
   
     /**
      * Text-and-icon search button at the font-dependent width; maximum size is left unset.
      */
     public void setConfigButonConsultarTexto(JButton jBConsultar){
        jBConsultar.setPreferredSize(this.getDimensaobotao());
        jBConsultar.setMinimumSize(this.getDimensaobotao());
        jBConsultar.setIcon(new ImageIcon(getClass().getResource("/com/mivolia/pedidosfacil/icone/Consultar.png")));
        jBConsultar.setHorizontalTextPosition(SwingConstants.TRAILING);
        jBConsultar.setVerticalTextPosition(SwingConstants.CENTER);
    }
      /**
       * The icon is scaled to 50 x 50, the full height of the 110 x 50 size, which leaves about 60
       * pixels of width for the caption to its right.
       */
      public void setConfigButonConsultarAgrandeTextoIcone(JButton jBConsultar, String texto){
        jBConsultar.setMaximumSize(this.getDimensaobotaoconsultartexto());
        jBConsultar.setPreferredSize(this.getDimensaobotaoconsultartexto());
        jBConsultar.setMinimumSize(this.getDimensaobotaoconsultartexto());
        ImageIcon icon = new ImageIcon(getClass().getResource("/com/mivolia/pedidosfacil/icone/Consultar.png"));
        Image image = icon.getImage();
        Image newimg = image.getScaledInstance(50, 50,  java.awt.Image.SCALE_SMOOTH);
        ImageIcon newIcon = new ImageIcon(newimg);
        jBConsultar.setIcon(newIcon);
        jBConsultar.setHorizontalTextPosition(SwingConstants.TRAILING);
        jBConsultar.setVerticalTextPosition(SwingConstants.CENTER);
        // Transparent, with no border or content fill, so the button blends into its container;
        // font style 1 is Font.BOLD, giving Tahoma bold 11.
        jBConsultar.setOpaque(false);
        jBConsultar.setBorderPainted(false);
        jBConsultar.setFont(new java.awt.Font("Tahoma", 1, 11));
        jBConsultar.setText(texto);
        jBConsultar.setContentAreaFilled(false);
        jBConsultar.setBorderPainted(false);
    }
       /**
        * Same size, 50 x 50 icon scaling and font as the large search button, but opaque with its
        * border painted, so it shows as a regular button. The next three methods repeat this with
        * other icons.
        */
       public void setConfigButonVeiculoGrandeTextoIcone(JButton jBConsultar, String texto){
        jBConsultar.setMaximumSize(this.getDimensaobotaoconsultartexto());
        jBConsultar.setPreferredSize(this.getDimensaobotaoconsultartexto());
        jBConsultar.setMinimumSize(this.getDimensaobotaoconsultartexto());
        ImageIcon icon = new ImageIcon(getClass().getResource("/com/mivolia/pedidosfacil/icone/carros_branco.png"));
        Image image = icon.getImage();
        Image newimg = image.getScaledInstance(50, 50,  java.awt.Image.SCALE_SMOOTH);
        ImageIcon newIcon = new ImageIcon(newimg);
        jBConsultar.setIcon(newIcon);
        jBConsultar.setHorizontalTextPosition(SwingConstants.TRAILING);
        jBConsultar.setVerticalTextPosition(SwingConstants.CENTER);
        jBConsultar.setOpaque(true);
        jBConsultar.setBorderPainted(true);
        jBConsultar.setFont(new java.awt.Font("Tahoma", 1, 11));
        jBConsultar.setText(texto);
    }
           public void setConfigButonGarantiaGrandeTextoIcone(JButton jBConsultar, String texto){
        jBConsultar.setMaximumSize(this.getDimensaobotaoconsultartexto());
        jBConsultar.setPreferredSize(this.getDimensaobotaoconsultartexto());
        jBConsultar.setMinimumSize(this.getDimensaobotaoconsultartexto());
        ImageIcon icon = new ImageIcon(getClass().getResource("/com/mivolia/pedidosfacil/icone/garantia_branco.png"));
        Image image = icon.getImage();
        Image newimg = image.getScaledInstance(50, 50,  java.awt.Image.SCALE_SMOOTH);
        ImageIcon newIcon = new ImageIcon(newimg);
        jBConsultar.setIcon(newIcon);
        jBConsultar.setHorizontalTextPosition(SwingConstants.TRAILING);
        jBConsultar.setVerticalTextPosition(SwingConstants.CENTER);
        jBConsultar.setOpaque(true);
        jBConsultar.setBorderPainted(true);
        jBConsultar.setFont(new java.awt.Font("Tahoma", 1, 11));
        jBConsultar.setText(texto);
    }
                   
                   
      public void setConfigButonFechamentoRapidoGrandeTextoIcone(JButton jBConsultar, String texto){
        jBConsultar.setMaximumSize(this.getDimensaobotaoconsultartexto());
        jBConsultar.setPreferredSize(this.getDimensaobotaoconsultartexto());
        jBConsultar.setMinimumSize(this.getDimensaobotaoconsultartexto());
        ImageIcon icon = new ImageIcon(getClass().getResource("/com/mivolia/pedidosfacil/icone/fechamentor_branco.png"));
        Image image = icon.getImage();
        Image newimg = image.getScaledInstance(50, 50,  java.awt.Image.SCALE_SMOOTH);
        ImageIcon newIcon = new ImageIcon(newimg);
        jBConsultar.setIcon(newIcon);
        jBConsultar.setHorizontalTextPosition(SwingConstants.TRAILING);
        jBConsultar.setVerticalTextPosition(SwingConstants.CENTER);
        jBConsultar.setOpaque(true);
        jBConsultar.setBorderPainted(true);
        jBConsultar.setFont(new java.awt.Font("Tahoma", 1, 11));
        jBConsultar.setText(texto);
    }                 
                   
      public void setConfigButonConsumidorGrandeTextoIcone(JButton jBConsultar, String texto){
        jBConsultar.setMaximumSize(this.getDimensaobotaoconsultartexto());
        jBConsultar.setPreferredSize(this.getDimensaobotaoconsultartexto());
        jBConsultar.setMinimumSize(this.getDimensaobotaoconsultartexto());
        ImageIcon icon = new ImageIcon(getClass().getResource("/com/mivolia/pedidosfacil/icone/consumidor_branco.png"));
        Image image = icon.getImage();
        Image newimg = image.getScaledInstance(50, 50,  java.awt.Image.SCALE_SMOOTH);
        ImageIcon newIcon = new ImageIcon(newimg);
        jBConsultar.setIcon(newIcon);
        jBConsultar.setHorizontalTextPosition(SwingConstants.TRAILING);
        jBConsultar.setVerticalTextPosition(SwingConstants.CENTER);
        jBConsultar.setOpaque(true);
        jBConsultar.setBorderPainted(true);
        jBConsultar.setFont(new java.awt.Font("Tahoma", 1, 11));
        jBConsultar.setText(texto);
    }           
   
   
   
   
   
   /**
    * Icon-only exclude button at 35 x 31; clearing the text keeps it icon-only.
    */
   public void setConfigButonExcluirStexto(JButton jBExcluir){
       jBExcluir.setMaximumSize(this.getDimensaobotaoconsultar());
       jBExcluir.setPreferredSize(this.getDimensaobotaoconsultar());
       jBExcluir.setMinimumSize(this.getDimensaobotaoconsultar());
       jBExcluir.setIcon(new ImageIcon(getClass().getResource("/com/mivolia/pedidosfacil/icone/Excluir.png")));
       jBExcluir.setHorizontalTextPosition(SwingConstants.TRAILING);
       jBExcluir.setVerticalTextPosition(SwingConstants.CENTER);
       jBExcluir.setText("");
   }
   
   /**
    * Fixed 130 x 28 whatever the font size.
    */
   public void setConfigButonAdicionar(JButton jBAdicionar){
       jBAdicionar.setMaximumSize(this.dimensaobotaoadicionar);
       jBAdicionar.setPreferredSize(this.dimensaobotaoadicionar);
       jBAdicionar.setMinimumSize(this.dimensaobotaoadicionar);
       ImageIcon novo = new ImageIcon(getClass().getResource("/com/mivolia/pedidosfacil/icone/Adicionar.png"));
       jBAdicionar.setIcon(novo);
       jBAdicionar.setHorizontalTextPosition(SwingConstants.TRAILING);
       jBAdicionar.setVerticalTextPosition(SwingConstants.CENTER);
   }
   
     public void setConfigButonEmitirNfe(JButton jBEmitirNfe){
       jBEmitirNfe.setPreferredSize(this.getDimensaobotao());
       jBEmitirNfe.setMinimumSize(this.getDimensaobotao());
       jBEmitirNfe.setIcon(new ImageIcon(getClass().getResource("/com/mivolia/pedidosfacil/icone/nfe.png")));
       jBEmitirNfe.setHorizontalTextPosition(SwingConstants.TRAILING);
       jBEmitirNfe.setVerticalTextPosition(SwingConstants.CENTER); 
   }
   
    
    /**
     * Sets only size (85 x 18) and text position; unlike setConfigButonAdicionar no icon is
     * loaded.
     */
    public void setConfigButonAdicionarSemLogo(JButton jBAdicionar){
       jBAdicionar.setMaximumSize(this.dimensaobotaoadicionarsemlogo);
       jBAdicionar.setPreferredSize(this.dimensaobotaoadicionarsemlogo);
       jBAdicionar.setMinimumSize(this.dimensaobotaoadicionarsemlogo);
       jBAdicionar.setHorizontalTextPosition(SwingConstants.TRAILING);
       jBAdicionar.setVerticalTextPosition(SwingConstants.CENTER);
   }
   
    /**
     * Pins the toolbar at 235 x 39, the same height as the standard buttons, with a raised bevel;
     * setFloatable(false) stops it being dragged out into its own window.
     */
    public void setConfigToolBar(JToolBar jToolBar1){
        jToolBar1.setMaximumSize(new Dimension(235, 39));
        jToolBar1.setMinimumSize(new Dimension(235, 39));
        jToolBar1.setPreferredSize(new Dimension(235, 39));
        jToolBar1.setBorder(BorderFactory.createBevelBorder(BevelBorder.RAISED));
        jToolBar1.setFloatable(false);
   } 
    
    public void setConfigToolBarNFloatable(JToolBar jToolBar1){
        jToolBar1.setFloatable(false);
   } 
       
       /**
        * Selects the whole text on each click, so typing replaces the content. Each call adds
        * another listener, so two calls on one field register two.
        */
       public void setConfigJTextFild(JTextField textField){
       textField.addMouseListener(new MouseAdapter() {
           @Override
           public void mouseClicked(MouseEvent e) {
              textField.selectAll();
           }
       });
   }    
    public void setConfigJTextFildValor(JTextField textField){
       textField.addMouseListener(new MouseAdapter() {
           @Override
           public void mouseClicked(MouseEvent e) {
              textField.selectAll();
           }
       });
        // Hands the field to a FormataDecimal built with 13 and 2, whose setDocument applies that
        // class's input handling to the field.
        FormataDecimal fd = new FormataDecimal(13, 2);
        fd.setDocument(textField);
   }  
    
    
    
    
        /**
         * 110 x 60 with the payment icon scaled to 40 x 40, matching setConfigButonCancelarGrande.
         */
        public void setConfigButonPagamentoGrande(JButton jBPagamento){
       jBPagamento.setMaximumSize(dimensaobotaocancelartexto);
       jBPagamento.setPreferredSize(dimensaobotaocancelartexto);
       jBPagamento.setMinimumSize(dimensaobotaocancelartexto);
       ImageIcon icon = new ImageIcon(getClass().getResource("/com/mivolia/pedidosfacil/icone/pagamento_branco.png"));
       Image image = icon.getImage();
       Image newimg = image.getScaledInstance(40, 40,  java.awt.Image.SCALE_SMOOTH);
       jBPagamento.setIcon(new ImageIcon(newimg)); 
       jBPagamento.setHorizontalTextPosition(SwingConstants.TRAILING);
       jBPagamento.setVerticalTextPosition(SwingConstants.CENTER);
   }
      
      
        
        /**
         * 35 x 31 with the icon scaled to 32 x 32, so it nearly fills the button; the text is
         * cleared and the border kept.
         */
        public void setConfigButonVisualizarRelatorio(JButton jbutton ){
       jbutton.setMaximumSize(dimensaobotaoimprimirrelatorio);
       jbutton.setPreferredSize(dimensaobotaoimprimirrelatorio);
       jbutton.setMinimumSize(dimensaobotaoimprimirrelatorio);
       ImageIcon icon = new ImageIcon(getClass().getResource("/com/mivolia/pedidosfacil/icone/relatoriovisualizar.png"));
       Image image = icon.getImage();
       Image newimg = image.getScaledInstance(32, 32,  java.awt.Image.SCALE_SMOOTH);
       jbutton.setIcon(new ImageIcon(newimg)); 
       jbutton.setHorizontalTextPosition(SwingConstants.TRAILING);
       jbutton.setVerticalTextPosition(SwingConstants.CENTER);
               jbutton.setOpaque(true);
        jbutton.setBorderPainted(true);
        jbutton.setFont(new java.awt.Font("Tahoma", 1, 11));
        jbutton.setText("");
   }
        
 public String getUrlweb() {
        return urlweb;
    }

    public void setUrlweb(String urlweb) {
      
    }
    

    /**
     * Plain host literal, without the API path that urlweb adds.
     */
    public String getHostweb() {
        return hostweb;
    }

    public void setHostweb(String hostweb) {
        this.hostweb = hostweb;
    }
    
       /**
        * Same fixed size and placement as setConfigButonNovo with another icon; the resource name
        * contains spaces and must match the file exactly.
        */
       public void setConfigButonSubitituir(JButton jBNovo){
       
       jBNovo.setMaximumSize(this.getDimensaobotao());
       jBNovo.setPreferredSize(this.getDimensaobotao());
       jBNovo.setMinimumSize(this.getDimensaobotao());
       jBNovo.setIcon(new ImageIcon(getClass().getResource("/com/mivolia/pedidosfacil/icone/Knob Shuffle On.png")));
       jBNovo.setHorizontalTextPosition(SwingConstants.TRAILING);
       jBNovo.setVerticalTextPosition(SwingConstants.CENTER); 
       
   }
       
       
       /**
        * Uses the wider 115 + font size width; maximum size is left unset.
        */
       public void setConfigButonImportar(JButton jButton){
       jButton.setPreferredSize(this.getDimensaobotaolargo());
       jButton.setMinimumSize(this.getDimensaobotaolargo());
       jButton.setIcon(new ImageIcon(getClass().getResource("/com/mivolia/pedidosfacil/icone/Importar.png")));
       jButton.setHorizontalTextPosition(SwingConstants.TRAILING);
       jButton.setVerticalTextPosition(SwingConstants.CENTER);
   }
       
    /**
     * Replaces whatever model the combo box had. Index 0 is "Pedido de Compra", so reordering
     * changes what an index-based selection refers to.
     */
    public void setConfigComboBoxPedidoCompra(JComboBox<String> jCRelatorioPadraoPedidoCompra){
        jCRelatorioPadraoPedidoCompra.setModel(new DefaultComboBoxModel<>(new String[]{"Pedido de Compra", "Pedido de Compra[Cupom]"}));
    }
    /**
     * Six entries; a DefaultComboBoxModel built from an array starts with its first entry
     * selected.
     */
    public void setConfigComboBoxPedidoDesktop(JComboBox<String> jCRelatorioPadraoDesktop){
     
         jCRelatorioPadraoDesktop.setModel(new DefaultComboBoxModel<>(new String[]{"Pedido de Venda[Pagamento Simplificado]", "Pedido de Venda[Sem Pagamento]", "Pedido de Venda", "Proposta Comercial", "Pedido de Venda[Cupom]", "Pedido de Venda A5"}));
    }
    
     /**
      * The first five labels match the desktop list and only the sixth differs, so indexes 0 to 4
      * name the same report in both lists.
      */
     public void setConfigComboBoxPedidoMobile(JComboBox<String> jCRelatorioPadraoMobile){
         jCRelatorioPadraoMobile.setModel(new DefaultComboBoxModel<>(new String[]{"Pedido de Venda[Pagamento Simplificado]", "Pedido de Venda[Sem Pagamento]", "Pedido de Venda", "Proposta Comercial", "Pedido de Venda[Cupom]", "Pedido de Venda[Cupom 58mm]"}));
    }

   
}
